/*
 * Shows one day's appointments for an organization under a paging calendar. initView sets today as
 * selectedDay in setupCalendar, builds the adapter and header in setupHeader, then loads that day
 * through getTask. Tapping a day cancels any pending request and loads the new date. The left and
 * right arrows page the calendar, and the toolbar button opens the month overview. Each response
 * fills the header counts and replaces the list. Rows with an order id open OrderDDetailActivity.
 */
package com.solrevik.doctor.activity.organization.appointment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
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
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.order.OrderDDetailActivity;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.data.organization.AppointmentEntity;
import com.solrevik.doctor.view.calendar.CalendarDateView;
import com.solrevik.doctor.view.calendar.CalendarView;
import com.solrevik.doctor.view.calendar.DateUtils;
import com.solrevik.doctor.view.calendar.DayViewFactory;
import com.solrevik.doctor.view.calendar.Schedule;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import java.util.Date;

import rx.Observable;
import rx.functions.Action1;

public class AppointmentActivity extends BaseRequestActivity implements Action1<View> {
    /**
     * Starts as today in setupCalendar and is replaced on each day tap; getTask always reloads
     * this day.
     */
    Schedule selectedDay;

    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.left_action)
    TextView mLeftActionTv;
    @BindView(R.id.right_action)
    TextView mRightActionTv;

    AppointmentAdapter appointmentAdapter;
    TextView numberView;
    TextView priceView;
    View headerView;

    SchedulingApi schedulingApi;
    /**
     * request and subscriber track the most recent load so a later day tap can unsubscribe it
     * before starting another.
     */
    Observable<HttpRequestResult<AppointmentEntity>> request = null;
    SubscribeBefore subscriber = null;

    @Override
    public Class<?> getApiClass() {
        return SchedulingApi.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        // The api object is cast to SchedulingApi, the type getApiClass returns.
        schedulingApi = (SchedulingApi) api;
        ViewHelper.setupRefreshStyle(mXRecyclerView);
        mXRecyclerView.setLayoutManager(ViewHelper.createVerticalLayoutManager(this));
        RecyclerDivider decoration = new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(1.0F))
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_interept))
                .build();
        mXRecyclerView.addItemDecoration(decoration);

        mRightButton.setText("按月查看");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));

        // Order matters: setupCalendar sets selectedDay and setupHeader creates headerView and the
        // adapter, both of which getTask's load relies on.
        setupCalendar();
        setupHeader();
        getTask();
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mLeftActionTv, mRightActionTv, mRightButton);

        // Depends on appointmentAdapter already existing, which setupHeader ensures during
        // initView.
        appointmentAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int adapterPosition) {
                // Rows with an empty or null order id are not clickable. Otherwise the detail
                // screen gets the order id under "data" plus fixed "from", "name" and
                // "common_model" extras.
                if (!TextUtils.isEmpty(appointmentAdapter.getAppointment(adapterPosition).getOrderId())) {
                    Intent intent = new Intent(getBaseActivity(), OrderDDetailActivity.class);
                    intent.putExtra("from", 2);
                    intent.putExtra("name", "预约就诊");
                    intent.putExtra("common_model", -1);
                    intent.putExtra("data", appointmentAdapter.getAppointment(adapterPosition).getOrderId());
                    startActivity(intent);
                }
            }
        });
    }

    private void setupCalendar() {
        mCalendarDateView.setDayClickListener(new DayViewFactory() {
            @Override
            public View getView(View cv, ViewGroup parent, Schedule schedule) {
                // A recycled cv is reused; only a null one is inflated.
                if (cv == null) {
                    cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_item, null);
                }

                cv.findViewById(R.id.CalendarLayout);
                TextView tv = (TextView) cv.findViewById(R.id.text);
                TextView calendarChinaText = (TextView) cv.findViewById(R.id.chinaText);
                calendarChinaText.setVisibility(View.GONE);
                tv.setText(schedule.day + "");

                // sortIndex 0 draws the day in black; any other value uses item_text_color. Both
                // use 14 as the text size.
                switch (schedule.sortIndex) {
                    case 0:
                        tv.setTextColor(ResourceUtils.getColorCompat(getBaseActivity(), R.color.black));
                        tv.setTextSize(14);
                        break;
                    default:
                        tv.setTextColor(ResourceUtils.getColorCompat(getBaseActivity(), R.color.item_text_color));
                        tv.setTextSize(14);
                        break;
                }
                return cv;
            }
        });

        mCalendarDateView.setOnDayClickListener(new CalendarView.OnDayClickListener() {

            @Override
            public void onDayClick(View view, int position, Schedule schedule, boolean blankType) {
                selectedDay = schedule;
                setToolbarTitle(schedule.year + "年" + schedule.month + "月");
                // Unsubscribing the previous load stops a slow response for an earlier day from
                // overwriting the list for the day just tapped.
                if (request != null && subscriber != null && !subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
                loadAppointments(schedule);
            }
        });

        // Indexes 0, 1 and 2 of the result are used as year, month and day, both for the title and
        // for selectedDay.
        int[] currDate = DateUtils.toYmd(new Date());
        setToolbarTitle(currDate[0] + "年" + currDate[1] + "月");
        selectedDay = new Schedule(currDate[0], currDate[1], currDate[2]);
    }

    @Override
    public void getTask() {
        loadAppointments(selectedDay);
    }

    @Override
    public void onRequestResult(HttpRequestResult response) {
    }

    private void setupHeader() {
        // Pull-to-refresh and load-more are off, so a day's list comes only from loadAppointments.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);

        appointmentAdapter = new AppointmentAdapter(this);

        headerView = LayoutInflater.from(this).inflate(R.layout.activity_appointment_adapter_head, null, false);
        numberView = (TextView) headerView.findViewById(R.id.number);
        priceView = (TextView) headerView.findViewById(R.id.price);

        // The header stays hidden until a non-null response arrives in loadAppointments.
        appointmentAdapter.addHeaderView(headerView);
        mXRecyclerView.setAdapter(appointmentAdapter);
        headerView.setVisibility(View.GONE);
    }

    private void loadAppointments(Schedule schedule) {
        ArrayMap<String, Object> dataMap = MapFactory.getPageMap(this, 1, 99);
        // Month and day are zero-padded so the date is always yyyy-MM-dd, e.g. month 3 and day 7
        // give "-03-07".
        String hitMothStr = schedule.month < 10 ? "0" + schedule.month : "" + schedule.month;
        String hitDayStr = schedule.day < 10 ? "0" + schedule.day : "" + schedule.day;
        dataMap.put("date", schedule.year + "-" + hitMothStr + "-" + hitDayStr);
        dataMap.put("criteria", 1);
        request = schedulingApi.getOrgAppointmentList(dataMap);

        subscriber = new SubscribeBefore<>(this, new SubscriberOnNextListener<AppointmentEntity>() {
            @Override
            public void onNext(AppointmentEntity appointmentEntity) {
                // A null entity hides the header and returns early, so the list still shows the
                // previous day's rows.
                headerView.setVisibility(appointmentEntity == null ? View.GONE : View.VISIBLE);
                if (appointmentEntity == null) {
                    return;
                }
                // numberView shows getAppointmentNumber and priceView shows getVisitNumber, each
                // converted to text by concatenation.
                numberView.setText(appointmentEntity.getAppointmentNumber() + "");
                priceView.setText(appointmentEntity.getVisitNumber() + "");
                // clearAll before addItems makes each response replace the list instead of
                // appending to it.
                appointmentAdapter.clearAll();
                appointmentAdapter.addItems(appointmentEntity.getAppointmentList());
            }
        });
        subscribeData(request, subscriber);
    }

    @Override
    public void call(View param) {
        // Three views are bound: left arrow pages back, the toolbar button opens the month view,
        // and the remaining one, the right arrow, pages forward.
        if (param == mLeftActionTv)
            mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1);
        else if (param == mRightButton)
            startActivity(new Intent(this, AppointmentMothActivity.class));
        else
            mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + 1);
    }

    /**
     * Binds each appointment to a row showing the name, sex and age, the appointment time, and a
     * status label with a coloured flag.
     */
    public static class AppointmentAdapter extends SuperBaseAdapter {

        /**
         * flagImages and statusTexts are parallel arrays indexed together in bindAppointment.
         */
        int[] flagImages = new int[]{
                R.drawable.ic_red_flag,
                R.drawable.ic_green_flag,
                R.drawable.ic_gray_flag
        };

        String[] statusTexts = new String[]{
                "待就诊",
                "就诊完成",
                "已取消"
        };

        public AppointmentAdapter(Context context) {
            super(context);
        }

        public AppointmentEntity.Appointment getAppointment(int position) {
            // Casts a stored item; every item must be an AppointmentEntity.Appointment.
            return (AppointmentEntity.Appointment) mData.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getAppointment(position);
        }

        /**
         * Every row uses the same layout regardless of position or item.
         */
        protected int getItemLayout(int position, AppointmentEntity.Appointment item) {
            return R.layout.activity_appointment_adapter;
        }

        @Override
        protected int getItemViewLayoutId(int position, Object item) {
            return getItemLayout(position, (AppointmentEntity.Appointment) item);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object data, int position) {
            bindAppointment(holder, (AppointmentEntity.Appointment) data, position);
        }

        protected void bindAppointment(BaseViewHolder holder, AppointmentEntity.Appointment item, int position) {
            // Name, sex and age are joined with two spaces; a null part becomes the text "null".
            holder.setText(R.id.name, item.getName() + "  " + item.getSex() + "  " + item.getAge());
            holder.setText(R.id.time, item.getAppointmentDate());
            // "ghdjz" maps to index 0 and "ghywc" to index 1. Any other status falls into the
            // third entry. A null status throws NullPointerException in the string switch.
            switch (item.getStatus()) {
                case "ghdjz":
                    holder.setText(R.id.status, statusTexts[0]);
                    holder.setBackgroundResource(R.id.status, flagImages[0]);
                    break;
                case "ghywc":
                    holder.setText(R.id.status, statusTexts[1]);
                    holder.setBackgroundResource(R.id.status, flagImages[1]);
                    break;
                default:
                    holder.setText(R.id.status, statusTexts[2]);
                    holder.setBackgroundResource(R.id.status, flagImages[2]);
                    break;
            }
        }
    }
}
