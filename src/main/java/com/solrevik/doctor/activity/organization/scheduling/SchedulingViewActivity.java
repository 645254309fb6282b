/*
 * Shows one doctor's schedule for a month in a CalendarView, with a footer describing the tapped
 * day. Year, month and doctor id come from the launching intent, and the two buttons step the
 * month across year boundaries before calling loadMonthScheduling. A successful load fills year,
 * month and day into the returned Schedule objects and rebuilds the calendar and footer through
 * initCalendarView. It then hands the DateUtils.fillDays result to the calendar. A click on the
 * view with id save_button fetches the organization's scheduling and lists it in a dialog.
 */
package com.solrevik.doctor.activity.organization.scheduling;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.SchedulingApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.adapter.organization.SchedulingCaledarAdapter;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.calendar.CalendarDefaults;
import com.solrevik.doctor.view.calendar.CalendarView;
import com.solrevik.doctor.view.calendar.DateUtils;
import com.solrevik.doctor.view.calendar.Schedule;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

/**
 * 医生排班日历
 */
public class SchedulingViewActivity extends BaseRequestActivity implements View.OnClickListener {
    @BindView(R.id.layoutkkkkkddd)
    LinearLayout mLinearLayout;

    /**
     * Created in code rather than bound, and replaced with a fresh instance on each successful
     * monthly load.
     */
    CalendarView calendarView;

    @BindView(R.id.textview)
    TextView textView;

    @BindView(R.id.leftddd_button)
    Button button1;
    @BindView(R.id.rightdddd_button)
    Button button2;
    TextView tipTextView;
    /**
     * Both footer text views are reassigned whenever initCalendarView inflates a new footer. The
     * day-click listener reads these fields at click time, so it updates the footer that is
     * currently on screen.
     */
    TextView detailTextView;


    SchedulingApi schedulingApi;
    private int currentYear;
    /**
     * The month is held as a value from 1 to 12. The navigation buttons keep it in that range and
     * adjust currentYear when it wraps.
     */
    private int currentMonth;
    private String doctorId;

    SchedulingCaledarAdapter calendarAdapter;
    View footerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scheduling_view;
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra("name") + "");
        setBackIvStyle(false);
        schedulingApi = (SchedulingApi) api;
        loadingDialog = new LoadingDialog(this);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(SchedulingViewActivity.this, R.color.left_button_color));
        mRightButton.setText("");
        // If an extra is missing, year and month fall back to CalendarDefaults, and doctorId is
        // then null.
        currentYear = getIntent().getIntExtra("current_year", CalendarDefaults.currentYear());
        currentMonth = getIntent().getIntExtra("current_month", CalendarDefaults.currentMonth());
        doctorId = getIntent().getStringExtra("current_id");
        initCalendarView();
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        loadMonthScheduling(currentYear, currentMonth);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_button:
                loadOrgScheduling();
                break;

            case R.id.leftddd_button:
                // Stepping back from month 1 wraps to month 12 of the previous year, so month 1 of
                // year Y becomes month 12 of year Y-1.
                if (currentMonth != 1) {
                    currentMonth = (currentMonth - 1);
                } else {
                    currentMonth = (12);
                    currentYear = (currentYear - 1);
                }
                loadMonthScheduling(currentYear, currentMonth);
                break;

            case R.id.rightdddd_button:
                // Stepping forward from month 12 wraps to month 1 of the next year.
                if (currentMonth != 12) {
                    currentMonth = (currentMonth + 1);
                } else {
                    currentMonth = (1);
                    currentYear = (currentYear + 1);
                }
                loadMonthScheduling(currentYear, currentMonth);
                break;

        }

    }

    /**
     * Creates a new CalendarView and footer on every call. Any existing calendar and footer are
     * removed first, so the layout ends with the new calendar followed by the new footer.
     */
    private void initCalendarView() {
        if (calendarView == null) {
            calendarView = new CalendarView(SchedulingViewActivity.this, 6);
        } else {
            mLinearLayout.removeView(calendarView);
            calendarView = null;
            calendarView = new CalendarView(SchedulingViewActivity.this, 6);
        }
        calendarView.setBackgroundResource(R.color.white);
        calendarAdapter = new SchedulingCaledarAdapter(this);
        calendarView.setDayViewFactory(calendarAdapter);
        calendarView.setOnDayClickListener(new CalendarView.OnDayClickListener() {
            @Override
            public void onDayClick(View view, int position, Schedule day, boolean userDataIsPresent) {
                // Both footer lines are hidden first, and one of three cases shows them. With no
                // work type, an empty tip line is shown. A work type with start and end shows the
                // type, the time range and the appointment count. A work type without both times
                // shows just the type.
                tipTextView.setVisibility(View.GONE);
                detailTextView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(day.getWorkType())) {
                    tipTextView.setVisibility(View.VISIBLE);
                    tipTextView.setText("");
                } else {

                    if (!TextUtils.isEmpty(day.getStartDate()) && !TextUtils.isEmpty(day.getEndDate())) {
                        tipTextView.setVisibility(View.VISIBLE);
                        detailTextView.setVisibility(View.VISIBLE);
                        tipTextView.setText(day.getWorkType() + ": " + day.getStartDate() + "-" + day.getEndDate());
                        detailTextView.setText(day.getAppointmentNum() + "");
                    } else {
                        tipTextView.setVisibility(View.VISIBLE);
                        tipTextView.setText(day.getWorkType());
                    }
                }
            }
        });
        mLinearLayout.addView(calendarView);
        // The footer is recreated and added after the calendar so that it stays below it.
        if (footerView == null) {
            footerView = getLayoutInflater().inflate(R.layout.layoutkkkk, null);
        } else {
            mLinearLayout.removeView(footerView);
            footerView = null;
            footerView = getLayoutInflater().inflate(R.layout.layoutkkkk, null);
        }
        tipTextView = (TextView) footerView.findViewById(R.id.textview1);
        detailTextView = (TextView) footerView.findViewById(R.id.textview2);
        mLinearLayout.addView(footerView);
    }

    @Override
    public Class<?> getApiClass() {
        return SchedulingApi.class;
    }

    /**
     * 获取某月的排班信息
     *
     * @param year
     * @param month
     */
    public void loadMonthScheduling(int year, int month) {
        // The label reads the fields rather than the parameters. In every shown call the two hold
        // the same values.
        textView.setText(currentYear + "" + currentMonth + "");
        // Months below 10 get a leading zero, so month 3 requests the date Y-03-01, the first day
        // of that month.
        String monthStr = month < 10 ? ("0" + month) : ("" + month);
        final ArrayMap map = MapFactory.getUserMap(this);
        map.put("date", year + "-" + monthStr + "-01");
        // doctorId comes from the current_id extra of the launching intent.
        map.put("doctorId", doctorId);
        Observable<HttpRequestResult<List<Schedule>>> observable = schedulingApi.queryHospDoctorSchedulingListByMonth(map);
        subscribeData(observable, new SubscribeBefore(SchedulingViewActivity.this, new SubscriberOnNextListener<List<Schedule>>() {
            @Override
            public void onNext(List<Schedule> schedules) {
                handleData(schedules);
            }

            public void handleData(List<Schedule> schedules) {

                if (schedules != null && schedules.size() > 0) {
                    for (int i = 0; i < schedules.size(); i++) {
                        // Each returned Schedule gets its year and month from the current fields
                        // and its day parsed from getDayTime. A non-numeric day string makes
                        // Integer.parseInt throw NumberFormatException.
                        schedules.get(i).year = currentYear;
                        schedules.get(i).month = currentMonth;
                        schedules.get(i).day = Integer.parseInt(schedules.get(i).getDayTime());
                    }
                    // The calendar is rebuilt only when data arrived. On an empty reply the
                    // previous calendar stays on screen, while the label already shows the new
                    // month.
                    initCalendarView();
                    calendarView.setData(DateUtils.fillDays(currentYear, currentMonth, schedules), false);
                } else {
                    ToastUtils.showShort(SchedulingViewActivity.this, "");
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * 获取机构的排班信息
     */
    public void loadOrgScheduling() {
        // Asks for the organization's scheduling, using the session's hospital id as clinicId
        // together with the user token, then shows the result in a dialog.
        final ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        map.put("clinicId", UserSession.getHospitalId(this));
        map.put("token", UserSession.getUserToken(this));
        Observable<HttpRequestResult<List<Schedule>>> observable = schedulingApi.queryOrgScheduling(map);
        subscribeData(observable, new SubscribeBefore(SchedulingViewActivity.this, new SubscriberOnNextListener<List<Schedule>>() {
            @Override
            public void onNext(List<Schedule> schedulingItemInfos) {
                handleData(schedulingItemInfos);
            }

            public void handleData(List<Schedule> schedulingItemInfos) {
                String message = "";
                // Each entry becomes a line of the form type: start, with lines separated by
                // newlines and none after the last, so two entries give two lines. An empty or
                // null list leaves the message empty, but the dialog is still shown.
                if (schedulingItemInfos != null && schedulingItemInfos.size() > 0) {
                    for (int i = 0; i < schedulingItemInfos.size(); i++) {
                        if (i == schedulingItemInfos.size() - 1) {
                            message +=schedulingItemInfos.get(i).getWorkType() +": "+ schedulingItemInfos.get(i).getStartDate();
                        } else {
                            message +=schedulingItemInfos.get(i).getWorkType() +": "+ schedulingItemInfos.get(i).getStartDate() +"\n";
                        }
                    }
                }

                // The button's only action dismisses the dialog. The null check covers whatever
                // DialogUtils.showSelectDialog returns.
                Dialog dialog = DialogUtils.showSelectDialog(SchedulingViewActivity.this, "", message, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                if (dialog != null) {
                    dialog.show();
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }
}
