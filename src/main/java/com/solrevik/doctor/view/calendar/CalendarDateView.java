/*
 * Shows a horizontally paged month calendar made of CalendarView pages, where page
 * Integer.MAX_VALUE / 2 stands for the current month. The pager adapter builds each page in one of
 * two ways: at once from locally generated days, or in remote mode only after the month's schedule
 * request returns. It reuses destroyed pages from a pool. A token per page drops responses that
 * arrive after their page was destroyed or reused. Page changes replay the new month's selection
 * to the day click listener and notify the attach listener.
 */
package com.solrevik.doctor.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solrevik.common.frame.retrofit.api.SchedulingApi;
import com.solrevik.common.frame.retrofit.entity.HttpResultFunc;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.ProgressSubscriber;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class CalendarDateView extends ViewPager implements DateCallback {
    private CalendarView.OnDayClickListener dayClickListener;
    private DayViewFactory viewFactory;
    /**
     * Live pages keyed by adapter position; an entry is added when a page's data is set and
     * removed in destroyItem.
     */
    HashMap<Integer, CalendarView> monthViews = new HashMap<>();
    /**
     * True builds pages from CalendarDays directly; false fetches the month's schedules first. It
     * is read as each page is instantiated, so a change affects only pages created afterwards.
     */
    boolean generateLocally = true;
    /**
     * Pool of destroyed pages that instantiateItem takes from before creating new ones.
     */
    private LinkedList<CalendarView> recycledViews = new LinkedList<>();
    /**
     * Maps each page waiting for a response to the token of its latest request; a response is
     * applied only while its token is still the mapped one.
     */
    private HashMap<CalendarView, Object> pendingLoads = new HashMap<>();
    private int defaultRows = 6;
    private int visibleRows = 6;
    boolean firstLoad = true;

    /**
     * Row count of the first child, captured in onMeasure and returned by getPosition.
     */
    private int measuredRows = 0;
    private CalendarAttachListener calendarListener;
    /**
     * Sent as the doctorId request parameter in remote mode, so it must be set before remote pages
     * are created.
     */
    String doctorId;
    LoadingDialog loadingDialog;
    SchedulingApi schedulingApi;
    /**
     * Running state for remote mode: lastPosition is the last instantiated position, and
     * year/month hold that page's month.
     */
    int year,month,currentPosition,lastPosition;
    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarDateView);
        // The visible row count defaults to 6.
        visibleRows = ta.getInteger(R.styleable.CalendarDateView_calendarVisibleRows, 6);
        ta.recycle();
        // Runs after visibleRows is read because new pages are built with that row count.
        initAdapter();
        generateLocally = true;
        loadingDialog = new LoadingDialog(context);
        schedulingApi = RetrofitWrapper.getInstance().getRetrofit(SchedulingApi.class);
        firstLoad = true;
    }

    /**
     * Besides storing the factory, this jumps back to the centre page and refreshes the adapter.
     */
    public void setDayClickListener(DayViewFactory viewFactory) {
        this.viewFactory = viewFactory;
        resetToCenter();
    }

    public void setOnDayClickListener(CalendarView.OnDayClickListener listener) {
        this.dayClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is forced to the first child's measured height with an exact spec, so the
        // pager wraps one month; with no adapter or no child it is 0.
        int h = 0;
        if (getAdapter() != null) {
            CalendarView view = (CalendarView) getChildAt(0);
            if (view != null) {
                h = view.getMeasuredHeight();
                measuredRows = view.getRowCount();
            }
        }
        super.setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public void setGenerateLocally(boolean generate) {
        generateLocally = generate;
    }

    private void initAdapter() {
        final int[] ymd = DateUtils.toYmd(new Date());
        setAdapter(new PagerAdapter() {
            @Override public int getCount() {
                // A near-endless count lets the user page both ways from the centre position.
                return Integer.MAX_VALUE;
            }

            @Override public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override public Object instantiateItem(final ViewGroup container, final int position) {
                final CalendarView monthView;
                // Reused pages get the current listener and factory again below, since those may
                // have changed since they were first built.
                if (!recycledViews.isEmpty()) {
                    monthView = recycledViews.removeFirst();
                } else {
                    monthView = new CalendarView(container.getContext(), visibleRows);
                }
                monthView.setOnDayClickListener(dayClickListener);
                monthView.setDayViewFactory(viewFactory);
                if (generateLocally) {
                    // The page's offset from the centre is added to today's month; for example,
                    // position MAX/2 + 2 asks for month ymd[1] + 2. The last argument marks the
                    // centre page.
                    monthView.setData(CalendarDays.getDays(ymd[0], ymd[1] + position - Integer.MAX_VALUE / 2), position == Integer.MAX_VALUE / 2);
                    container.addView(monthView);
                    monthViews.put(position, monthView);
                } else {
                    // Remote mode keeps year and month as running state. The first page derives
                    // them from today's offset, and each later page steps forward or back from
                    // the previous page's month by the distance between their positions. For
                    // example, month 12 stepping forward one becomes month 1 of year + 1.
                    if(firstLoad){
                        year = ymd[0];
                        month = ymd[1] + position - Integer.MAX_VALUE / 2;
                        firstLoad = false;
                    }else{
                        // Stepping back: month 1 at distance -1 gives Y*12 - 1, which yields year
                        // Y - 1 and month 12.
                        int totalMonths = year * 12 + month - 1 + position - lastPosition;
                        year = totalMonths / 12;
                        month = totalMonths % 12 + 1;
                    }
                    lastPosition = position;
                    // Copied into finals because the shared year/month may have moved on by the
                    // time this page's response arrives.
                    final int pageYear = year;
                    final int pageMonth = month;
                    // Zero-pads the month, so month 3 becomes "03" and the date parameter reads
                    // year-03-01.
                    String monthValue = month < 10 ? "0"+month : month+"";
                    ArrayMap<String,Object> params = MapFactory.getUserMap(getContext());
                    params.put("date", year+"-"+monthValue+"-01");
                    params.put("doctorId",doctorId);
                    // A fresh token replaces any older one held for this reused view, so an
                    // earlier request made for it is ignored when it returns.
                    final Object loadToken = new Object();
                    pendingLoads.put(monthView, loadToken);
                    Observable<List<Schedule>> observable = schedulingApi
                            .queryHospDoctorSchedulingListByMonth(params)
                            .map(new HttpResultFunc<List<Schedule>>());
                    RetrofitWrapper.getInstance().toSubscribe(observable, new ProgressSubscriber(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            addSchedules((List<Schedule>)o);
                        }

                        public void addSchedules(List<Schedule> schedules){
                            // A destroyed page has no entry, and a reused page has a newer token;
                            // in either case this response is dropped.
                            if (pendingLoads.get(monthView) != loadToken) {
                                return;
                            }
                            pendingLoads.remove(monthView);
                            monthView.setData(DateUtils.mergeDayInfo(pageMonth, CalendarDays.getDays(pageYear, pageMonth), schedules), position == Integer.MAX_VALUE / 2);
                            // In remote mode a page joins the container only once its data has
                            // arrived.
                            container.addView(monthView);
                            monthViews.put(position, monthView);
                        }
                    }, getContext()));
                }
                return monthView;
            }

            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                recycledViews.addLast((CalendarView) object);
                // Removing the token keeps a late response from adding a pooled view back into the
                // pager.
                pendingLoads.remove(object);
                monthViews.remove(position);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Replays the new page's current selection to the day click listener with true as
                // the last argument. This is skipped until the page is in monthViews, which in
                // remote mode means its data has arrived.
                if(dayClickListener != null && monthViews.get(position) != null) {
                    Object[] objs = monthViews.get(position).getSelectedInfo();
                    dayClickListener.onDayClick((View) objs[0], (Integer) objs[1], (Schedule) objs[2], true);
                }
                if (calendarListener != null) {
                    calendarListener.onAttach(CalendarDateView.this);
                }
            }
        });
    }

    private void resetToCenter() {
        // Jumps without smooth scrolling.
        setCurrentItem(Integer.MAX_VALUE / 2, false);
        getAdapter().notifyDataSetChanged();
    }

    @Override public int[] getSelectedDate() {
        CalendarView view = monthViews.get(getCurrentItem());
        // Falls back to the first child when the current page isn't registered yet, and to four
        // zeros when there are no children at all.
        if (view == null) {
            view = (CalendarView) getChildAt(0);
        }
        return view != null ? view.getSelectedDate() : new int[4];
    }

    @Override public int getPosition() {
        // Returns the row count from the last measure pass, not a pager position.
        return measuredRows;
    }

    @Override
    public void setListener(CalendarAttachListener listener){
        calendarListener = listener;
    }
}
