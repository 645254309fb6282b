/*
 * Shows a doctor and nurse report summary. On start it requests today's report for the current
 * user through MedicalApi and shows a loading dialog while the request runs. The revenue, visit
 * and workload sections of the reply then fill eleven text views. Three tappable layouts open
 * DoctorFormAccountActivity, DoctorFormJiezhengActivity and DoctorBaoActivity, with clicks
 * reaching call(View) after ClickHelper debounces them. getApiClass tells the base request
 * activity which API type to build, and loadTodayReport relies on that when it casts the inherited
 * api field.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.organization.baobiao.DoctorBaoActivity;
import com.solrevik.doctor.activity.organization.form.DoctorFormAccountActivity;
import com.solrevik.doctor.activity.organization.form.DoctorFormJiezhengActivity;
import com.solrevik.doctor.data.doctor.YihuBaobiaoInfo;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 医护报表首页
 */
public class DoctorFormListActivity extends BaseRequestActivity implements Action1<View> {
    /**
     * Tapping any of these three layouts opens a report screen through call(View).
     */
    @BindView(R.id.layout1)
    View mLayout1;
    @BindView(R.id.layout2)
    View mLayout2;
    @BindView(R.id.layout3)
    View mLayout3;

    /**
     * Revenue figures: bindReport puts income here and clinic income into textView2.
     */
    @BindView(R.id.fans)
    TextView textView1;
    @BindView(R.id.patient_count)
    TextView textView2;
    /**
     * Visit totals: bindReport fills the sum, initial diagnosis and return visit counts in that
     * order.
     */
    @BindView(R.id.day)
    TextView textView3;
    @BindView(R.id.week)
    TextView textView4;
    @BindView(R.id.month)
    TextView textView5;

    /**
     * textView6 to textView11 take the workload counts from getSumAppointmentDoctor through
     * getSumDoctorArticles, in the order bindReport sets them.
     */
    @BindView(R.id.nvbnghfh)
    TextView textView6;
    @BindView(R.id.ghjyuytuytu)
    TextView textView7;
    @BindView(R.id.ghfjhgjhgjhg)
    TextView textView8;
    @BindView(R.id.fdsgdsfewrew)
    TextView textView9;
    @BindView(R.id.dasdweqe)
    TextView textView10;
    @BindView(R.id.fsdfdsfdsf)
    TextView textView11;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_form_list;
    }

    @Override
    public void initView() {
        setToolbarTitle("医护报表");
        setBackIvStyle(false);
        // The dialog must exist before loadTodayReport runs, because the request's pre-subscribe
        // action calls show() on it.
        loadingDialog=new LoadingDialog(this);
        loadTodayReport();
    }

    @Override
    public void initAction() {
        // Debounced clicks from the three layouts are delivered to call(View) below.
        ClickHelper.bindDebouncedClicks(this, mLayout1, mLayout2, mLayout3);
    }


    @Override
    public void call(View view) {
        // Views other than the three layouts fall through and do nothing.
        switch (view.getId()) {
            case R.id.layout1:
                ActivityNavigator.startActivity(this, DoctorFormAccountActivity.class);
                break;
            case R.id.layout2:
                ActivityNavigator.startActivity(this, DoctorFormJiezhengActivity.class);
                break;
            case R.id.layout3:
                ActivityNavigator.startActivity(this, DoctorBaoActivity.class);
                break;
        }
    }

    private void loadTodayReport() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The request body has one key, userId, holding the current user from UserSession.
        map.put("userId", UserSession.getCurrentUser(this));
        // The reply is cast to YihuBaobiaoInfo, so the API must emit that type. The Action0 runs
        // before subscribing and shows the loading dialog.
        subscribeData(((MedicalApi) api).queryDoctorNurseReportToday(map), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                bindReport((YihuBaobiaoInfo)o);
            }

            // Getter results go straight into setText, so the revenue, visit and workload sections
            // must all be present in the reply.
            public void bindReport(YihuBaobiaoInfo info) {
                textView1.setText(info.getRevenue().getIncome());
                textView2.setText(info.getRevenue().getClinicIncome());

                textView3.setText(info.getVisit().getSumVisit());
                textView4.setText(info.getVisit().getSumInitialDiagnosis());
                textView5.setText(info.getVisit().getSumReturnVisit());

                textView6.setText(info.getWorkload().getSumAppointmentDoctor());
                textView7.setText(info.getWorkload().getSumVisit());
                textView8.setText(info.getWorkload().getSumPrescription());
                textView9.setText(info.getWorkload().getSumDoorOrder());
                textView10.setText(info.getWorkload().getSumOnlineConsulation());
                textView11.setText(info.getWorkload().getSumDoctorArticles());
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

}
