/*
 * Shows the doctor schedules for one calendar day, fetched from the scheduling API. initView first
 * builds the calendar, which seeds selectedDate with today, and then the list. initAction loads
 * that date, and each day click replaces selectedDate and reloads. Tapping a row opens
 * SchedulingViewActivity for that doctor, passing the doctor's name and id with the selected year
 * and month.
 */
package com.solrevik.doctor.activity.organization.scheduling;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.SchedulingApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.organization.SchedulingAdapter;
import com.solrevik.doctor.data.organization.SchedulingItemInfo;
import com.solrevik.doctor.view.calendar.CalendarDateView;
import com.solrevik.doctor.view.calendar.CalendarView;
import com.solrevik.doctor.view.calendar.DateUtils;
import com.solrevik.doctor.view.calendar.DayViewFactory;
import com.solrevik.doctor.view.calendar.Schedule;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;

/**
 * 排班管理
 */
public class SchedulingActivity extends BaseRequestActivity {
    SchedulingAdapter adapter;
    SchedulingApi schedulingApi;
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    /**
     * Holds the date whose schedules are listed. initCalendar sets it to today before initAction
     * reads it, and each day click replaces it.
     */
    Schedule selectedDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scheduling_manage;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        schedulingApi = (SchedulingApi) api;
        loadingDialog = new LoadingDialog(this);
        // initCalendar must run first so that selectedDate exists. initList must run before
        // initAction because the loader clears the adapter that initList creates.
        initCalendar();
        initList();
    }

    @Override
    public void initAction() {
        loadSchedulingByDate(selectedDate);
    }

    private void initCalendar() {
        mCalendarDateView.setGenerateLocally(true);
        // Supplies the DayViewFactory that draws each day cell. The convertView is reused whenever
        // the calendar passes one.
        mCalendarDateView.setDayClickListener(new DayViewFactory() {

            @Override
            public View getView(View convertView, ViewGroup parent, final Schedule dayItem) {

                View view;
                if (convertView == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_item, null);

                } else {
                    view = convertView;
                }

                TextView dayLabel = (TextView) view.findViewById(R.id.chinaText);
                TextView dateLabel = (TextView) view.findViewById(R.id.text);

                dateLabel.setText(dayItem.day + "");

                // A non-zero sortIndex draws the day number in a lighter grey, and zero draws it
                // in dark grey.
                if (dayItem.sortIndex != 0) {
                    dateLabel.setTextColor(0xFF9299A1);
                } else {
                    dateLabel.setTextColor(Color.DKGRAY);
                }

                dayLabel.setText(dayItem.label);

                return view;

            }
        });

        mCalendarDateView.setOnDayClickListener(new CalendarView.OnDayClickListener() {
            @Override
            public void onDayClick(View view, int position, Schedule dayItem, boolean userDataIsPresent) {
                selectedDate = dayItem;
                // The toolbar title joins year and month with nothing between them, so their
                // digits run together.
                setToolbarTitle("< " + dayItem.year + "" + dayItem.month + "");
                loadSchedulingByDate(selectedDate);
            }
        });

        // toYmd returns year, month and day at indices 0, 1 and 2, which matches the argument
        // order of the Schedule constructor.
        int[] today = DateUtils.toYmd(new Date());
        setToolbarTitle("< " + today[0] + "" + today[1] + "");
        selectedDate = new Schedule(today[0], today[1], today[2]);
    }


    private void initList() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .setSize(10)
                .build());

        mXRecyclerView.setRefreshProgressStyle(AVLoadingIndicatorView.BALL_SPIN_FADE_LOADER);
        mXRecyclerView.setLoadingMoreProgressStyle(AVLoadingIndicatorView.BALL_ROTATE);
        mXRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        // Pull-to-refresh and load-more are both off because loadSchedulingByDate loads each
        // date's list whole.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        adapter = new SchedulingAdapter(R.layout.activity_schedulingl_adadpter);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(SchedulingActivity.this, SchedulingViewActivity.class);
                // These extra keys are the ones SchedulingViewActivity reads. If the year or month
                // extra is absent, that activity falls back to the current year and month.
                intent.putExtra("name", adapter.getItem(position).getDoctorName());
                intent.putExtra("current_year", selectedDate.year);
                intent.putExtra("current_month", selectedDate.month);
                intent.putExtra("current_id", adapter.getItem(position).getDoctorId());
                startActivity(intent);
            }
        });
        mXRecyclerView.setAdapter(adapter);
    }

    @Override
    public Class<?> getApiClass() {
        return SchedulingApi.class;
    }

    /**
     * Clears the list and then asks the API for the schedules on the given date. A non-empty
     * result fills the adapter; an empty one leaves the list cleared and shows a toast.
     */
    private void loadSchedulingByDate(Schedule date) {
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        final ArrayMap map = MapFactory.getUserMap(this);
        // The date is sent without zero padding, so month 3 and day 7 give a string ending in
        // -3-7.
        map.put("date", date.year + "-" + date.month + "-" + date.day);
        Observable<HttpRequestResult<List<SchedulingItemInfo>>> observable = schedulingApi.queryHospDoctorSchedulingListByDate(map);
        subscribeData(observable, new SubscribeBefore(SchedulingActivity.this, new SubscriberOnNextListener<List<SchedulingItemInfo>>() {
            @Override
            public void onNext(List<SchedulingItemInfo> schedulingItemInfos) {
                handleData(schedulingItemInfos);
            }

            public void handleData(List<SchedulingItemInfo> horizonal_Datas) {
                if (horizonal_Datas != null && horizonal_Datas.size() > 0) {
                    adapter.addItems(horizonal_Datas);
                } else {
                    ToastUtils.showShort(SchedulingActivity.this, "当前日期无医护排班信息");
                }
                adapter.notifyDataSetChanged();
            }
        }), new Action0() {
            @Override
            public void call() {
                // The third argument to subscribeData shows the loading dialog that initView
                // creates.
                loadingDialog.show();
            }
        });
    }

}
