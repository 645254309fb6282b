/*
 * Entry screen for clinic reports: it shows five summary figures and six tiles, each of which
 * opens a separate report screen. The figures are fetched again in every onResume, keyed by the
 * hospital id from UserSession, and written into the text views when the response arrives. Tile
 * clicks reach call(View) through ClickHelper, because the class implements Action1<View>.
 */
package com.solrevik.doctor.activity.organization.form;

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
import com.solrevik.doctor.activity.organization.baobiao.ClinitDoctorBaoActivity;
import com.solrevik.doctor.activity.organization.baobiao.KucunBaoActivity;
import com.solrevik.doctor.data.organization.ClistBaobiaoInfo;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 机构报表父界面
 */

public class ClinicFormListActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.layout1)
    View mLayout1;
    @BindView(R.id.layout2)
    View mLayout2;
    @BindView(R.id.layout3)
    View mLayout3;
    @BindView(R.id.layout4)
    View mLayout4;
    @BindView(R.id.layout5)
    View mLayout5;
    @BindView(R.id.layout6)
    View mLayout6;
    /**
     * Which figure each of these text views shows is set in showStatistics.
     */
    @BindView(R.id.day)
    TextView textView1;
    @BindView(R.id.week)
    TextView textView2;
    @BindView(R.id.month)
    TextView textView3;
    @BindView(R.id.fans_count)
    TextView textView4;
    @BindView(R.id.patient_count)
    TextView textView5;


    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_form_list;
    }

    @Override
    public void initView() {
        setToolbarTitle("机构报表");
        setBackIvStyle(false);
        // Created here because the request's pre-step shows it on every load.
        loadingDialog=new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadReportStatistics();
    }

    @Override
    public void initAction() {
        // All six tiles share one handler, and call(View) tells them apart by id.
        ClickHelper.bindDebouncedClicks(this, mLayout1, mLayout2, mLayout3, mLayout4, mLayout5, mLayout6);
    }

    @Override
    public void call(View view) {
        // An id without a case is ignored.
        switch (view.getId()) {
            case R.id.layout1:
                //营收
                ActivityNavigator.startActivity(this, ClinicFormAccountActivity.class);
                break;
            case R.id.layout2:
                //门诊
                ActivityNavigator.startActivity(this, ClinicFormBizAndCsrActivity.class);
                break;
            case R.id.layout3:
                //医生
                ActivityNavigator.startActivity(this, ClinitDoctorBaoActivity.class);
                break;
            case R.id.layout4:
                //销售
                ActivityNavigator.startActivity(this, XiaoshouBaoActivity.class);
                break;
            case R.id.layout5:
                //库存
                ActivityNavigator.startActivity(this, KucunBaoActivity.class);
                break;
            case R.id.layout6:
                //患者
                ActivityNavigator.startActivity(this, ClinicFormPatientActivity.class);
                break;
        }
    }

    @Override
    public Class<?> getApiClass() {
        // loadReportStatistics casts api to MedicalApi, so this return value must stay in step
        // with that cast.
        return MedicalApi.class;
    }

    private void loadReportStatistics() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The only parameter is the hospital id held by UserSession.
        params.put("hospitalId", UserSession.getHospitalId(this));
        subscribeData(((MedicalApi) api).getReportStatistics(params), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                // The handler casts the result to ClistBaobiaoInfo before filling the views.
                showStatistics((ClistBaobiaoInfo) result);
            }

            public void showStatistics(ClistBaobiaoInfo info) {
                // Mapping used here: day gets sumIncome, week gets insuranceIncome, month gets
                // income, fans_count gets sumAppointment and patient_count gets sumVisit.
                textView1.setText(info.getSumIncome());
                textView2.setText(info.getInsuranceIncome());
                textView3.setText(info.getIncome());
                textView4.setText(info.getSumAppointment());
                textView5.setText(info.getSumVisit());
            }
        }), new Action0() {
            @Override
            public void call() {
                // Shown on every load, so each resume brings the dialog up.
                loadingDialog.show();
            }
        });
    }
}
