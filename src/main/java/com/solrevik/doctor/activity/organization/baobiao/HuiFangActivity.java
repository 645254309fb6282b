/*
 * Shows a month calendar with a list under it of the patients that SchedulingApi.VisitingPatients
 * returns for the selected day. initView styles the list and the toolbar button. It then calls
 * initCalendar, which sets selectedDate to today, and only then getTask, so the first request is
 * for today. Tapping a day stores it, retitles the toolbar, cancels a still-active earlier
 * subscriber and reloads. Each response replaces the adapter's whole contents. Debounced clicks
 * come into call(View), which moves the calendar a page or opens patient selection, and
 * VisitAdapter turns each HuifangItemInfo into a row whose taps open other screens.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.SchedulingApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.patientmanage.PatientSelectActivity;
import com.solrevik.doctor.activity.organization.health.JiuzhengKehuDetailActivity;
import com.solrevik.doctor.activity.organization.message.AddJiuzhengActivity;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.organization.HuifangItemInfo;
import com.solrevik.doctor.view.calendar.CalendarDateView;
import com.solrevik.doctor.view.calendar.CalendarView;
import com.solrevik.doctor.view.calendar.DateUtils;
import com.solrevik.doctor.view.calendar.DayViewFactory;
import com.solrevik.doctor.view.calendar.Schedule;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 回访
 */
public class HuiFangActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.left_action)
    TextView mLeftActionTv;
    @BindView(R.id.right_action)
    TextView mRightActionTv;
    /**
     * Set in initView by casting the inherited api to the type that getApiClass names.
     */
    SchedulingApi schedulingApi;
    /**
     * Must be non-null before getTask runs, because loadVisitData reads its fields. initCalendar
     * sets it, and each day tap replaces it.
     */
    Schedule selectedDate;
    HuiFangActivity.VisitAdapter adapter;
    /**
     * Together with subscriber, holds the latest request so that a new day tap can cancel it
     * before sending another.
     */
    Observable<HttpRequestResult<List<HuifangItemInfo>>> visitRequest = null;
    SubscribeBefore subscriber = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment;
    }

    /**
     * Order matters: initCalendar must set selectedDate and initRecycler must create adapter
     * before getTask sends the first request, whose callback writes into adapter.
     */
    @Override
    public void initView() {
        //不要默认的返回按钮
        setBackIvStyle(false);
        schedulingApi = (SchedulingApi) api;
        ViewHelper.setupRefreshStyle(mXRecyclerView);
        mXRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(this));
        mXRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(1f))
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .build());
        mRightButton.setText("回访客户");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        initCalendar();
        initRecycler();
        getTask();
    }


    @Override
    public Class<?> getApiClass() {
        return SchedulingApi.class;
    }

    @Override
    public void initAction() {
        // This class implements Action1<View>, so clicks on these three views are routed to
        // call(View).
        ClickHelper.bindDebouncedClicks(this, mLeftActionTv, mRightActionTv,mRightButton);
    }

    /**
     * 请求网络请求所需要的Task开始加载数据
     */
    @Override
    public void getTask() {
        // Reloads whichever day is currently selected, which is today until the user taps a day.
        loadVisitData(selectedDate);
    }

    /**
     * Left empty because the list results are handled by the subscriber created in loadVisitData.
     */
    @Override
    public void onRequestResult(HttpRequestResult result) {

    }

    private void initCalendar() {
        mCalendarDateView.setDayClickListener(new DayViewFactory() {
            @Override
            public View getView(View convertView, ViewGroup parent, Schedule schedule) {
                // A cell view is inflated only when none is passed in for reuse; a reused view is
                // only re-filled.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .calendar_item, null);
                }
                convertView.findViewById(R.id.CalendarLayout);
                TextView day = (TextView) convertView.findViewById(R.id.text);
                TextView dayText = (TextView) convertView.findViewById(R.id.chinaText);
                dayText.setVisibility(View.GONE);
                day.setText(schedule.day+"");
                    // Cells whose sortIndex is non-zero use item_text_color and all others use
                    // black; the size is 14 in both cases.
                    if (schedule.sortIndex != 0) {
                        day.setTextColor(ResourceUtils.getColorCompat(getBaseActivity(),R.color.item_text_color));
                        day.setTextSize(14);

                    } else {
                        day.setTextColor(ResourceUtils.getColorCompat(getBaseActivity(),R.color.black));
                        day.setTextSize(14);
                    }

                return convertView;
            }
        });

        mCalendarDateView.setOnDayClickListener(new CalendarView.OnDayClickListener() {
            @Override
            public void onDayClick(View itemView, int itemPosition, Schedule item, boolean isSelect) {
                // Stored so that a later getTask reloads the same day.
                selectedDate = item;//更新当前用户选中的时间
                setToolbarTitle(item.year + "年" + item.month + "月");

                // Unsubscribing the previous request stops a slower response for an earlier day
                // from overwriting the list after this day's data arrives.
                if (visitRequest != null && subscriber != null && !subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
                loadVisitData(item);
            }
        });

        // DateUtils.toYmd is read as [year, month, day]; the month is shown unpadded, so month 3
        // gives "3月" in the title.
        int[] ymd = DateUtils.toYmd(new Date());
        //设置标题上面显示的日期
        setToolbarTitle(ymd[0] + "年" + ymd[1] + "月");
        selectedDate = new Schedule(ymd[0], ymd[1], ymd[2]);
    }

    /**
     *  初始化列表布局和列表中各个Item的交互动作
     */
    private void initRecycler() {
        // Both are off, so the list changes only when a day is selected.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        //初始化适配器
        adapter = new HuiFangActivity.VisitAdapter(HuiFangActivity.this);
        mXRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends one request for a single day. For example, month 3 and day 7 are padded to "03" and
     * "07", so sDateTime becomes year-03-07.
     */
    private void loadVisitData(Schedule schedule) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        String month = schedule.month < 10 ? "0" + schedule.month : schedule.month + "";
        String day = schedule.day < 10 ? "0" + schedule.day : schedule.day + "";
        map.put("clinicId", UserSession.getHospitalId(HuiFangActivity.this));
        // Only page 1 is ever requested, with room for 1000 rows; no further pages are fetched.
        map.put("pageNo", "1");
        map.put("pageSize", "1000");
        map.put("sDateTime", schedule.year + "-" + month + "-" + day);
        visitRequest = schedulingApi.VisitingPatients(map);
        // A new subscriber replaces the field on every call, so the next day tap cancels this
        // request rather than an older one.
        subscriber = new SubscribeBefore(HuiFangActivity.this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The raw List is passed on as it arrives; its elements are cast to
                // HuifangItemInfo when rows are bound.
                updateList((List) o);
            }

            public void updateList(List<HuifangItemInfo> data) {
                // Clearing before adding keeps rows from the previously selected day from staying
                // in the list.
                adapter.clearAll();
                adapter.addItems(data);
                adapter.notifyDataSetChanged();
            }
        });
        subscribeData(visitRequest, subscriber);
    }

    @Override
    public void call(View view) {
        // The checks run in this order: left action goes back a page, the toolbar button opens
        // selection, and every other view, which means the right action, goes forward a page.
        if (view == mLeftActionTv) {
            mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1);
        } else if (view == mRightButton) {
            Intent intent = new Intent(HuiFangActivity.this, PatientSelectActivity.class);
            intent.putExtra("user_manage_status", 6);
            startActivity(intent);
        } else
            mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + 1);
    }


    /**
     * Uses one row layout for every item; convert and getItemViewLayoutId cast the item to
     * HuifangItemInfo before delegating.
     */
    public class VisitAdapter extends SuperBaseAdapter {
        public VisitAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o, int position) {
            bindItem(holder, (HuifangItemInfo) o, position);
        }

        @Override
        public Object getItem(int position) {
            return itemAt(position);
        }

        @Override
        protected int getItemViewLayoutId(int position, Object o) {
            return layoutIdFor(position, (HuifangItemInfo) o);
        }

        protected void bindItem(BaseViewHolder holder, final HuifangItemInfo item, int position) {

            // The same name, sex and age string, joined by two spaces, is also passed as "name" to
            // both screens opened from this row.
            holder.setText(R.id.message_title, item.getName()+"  "+item.getSex()+"  "+item.getAge());
            // Only a receptType equal to "1" shows 初诊; any other value, including null, shows 复诊.
            holder.setText(R.id.message_desc, TextUtils.equals("1", item.getReceptType()) ? "初诊" : "复诊");
            GlideUtils.getInstance().loadAvatar(HuiFangActivity.this, item.getImage(), (ImageView) holder.getView(R.id.message_image));
            holder.setText(R.id.kdfsdsfsdf,item.getDiseaseName());
            // Type "2" shows message_time and hides fdskfkdskf. Type "1" and every other value do
            // the reverse.
            switch (item.getType())
            {
                case "1":
                    holder.setVisible(R.id.fdskfkdskf,true);
                    holder.setVisible(R.id.message_time,false);
                    break;
                case "2":
                    holder.setVisible(R.id.fdskfkdskf,false);
                    holder.setVisible(R.id.message_time,true);
                    break;
                default:
                    holder.setVisible(R.id.fdskfkdskf,true);
                    holder.setVisible(R.id.message_time,false);
                    break;
            }

            // The listener is set on every row, but only type "1" opens AddJiuzhengActivity; for
            // other types the visible view does nothing when tapped.
            holder.setOnClickListener(R.id.fdskfkdskf, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(item.getType(), "1")) {
                        Intent intent = new Intent(HuiFangActivity.this, AddJiuzhengActivity.class);
                        intent.putExtra("content", item.getDiseaseName());
                        intent.putExtra("image", item.getImage());
                        intent.putExtra("name", item.getName()+"  "+item.getSex()+"  "+item.getAge());
                        intent.putExtra("patientId", item.getPatientId());
                        startActivity(intent);
                    }
                }
            });

            // Tapping the whole row passes the patientId under "id", together with the phone
            // number, to JiuzhengKehuDetailActivity.
            holder.setOnClickListener(R.id.messagecontest, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HuiFangActivity.this, JiuzhengKehuDetailActivity.class);
                    intent.putExtra("id", item.getPatientId());
                    intent.putExtra("name", item.getName()+"  "+item.getSex()+"  "+item.getAge());
                    intent.putExtra("image", item.getImage());
                    intent.putExtra("content", item.getDiseaseName());
                    intent.putExtra("phone", item.getPhone());
                    startActivity(intent);

                }
            });
        }

        protected int layoutIdFor(int position, HuifangItemInfo huifangItemInfo) {
            return R.layout.activity_huifang_adapter;
        }

        /**
         * Reads straight from the base adapter's mData and casts, so the index must be inside the
         * current data.
         */
        public HuifangItemInfo itemAt(int index) {
            return (HuifangItemInfo) mData.get(index);
        }
    }
}
