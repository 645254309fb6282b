/*
 * Lets the user type an analysis and a recommendation for one report and submit both through
 * HealthApi. Two text watchers keep a live character count under each field. The button runs
 * submitAnalysis, which checks the fields in order and builds a JSON body from the intent's
 * report, user and type extras plus the doctor id. It then sends that body through the base
 * class's subscribeData. A null result means success and closes the screen; any other result is
 * shown as a message.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;

/**
 * 报告分析
 */
public class ReportAnalysisActivity extends BaseRequestActivity {
    @BindView(R.id.text1)
    EditText editText1;
    @BindView(R.id.text2)
    EditText editText2;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.textview1)
    TextView textView1;
    @BindView(R.id.textview2)
    TextView textView2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_analysis;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("报告分析");
        // loadingDialog is inherited and has to exist before any submit, because the action passed
        // with the request shows it.
        loadingDialog = new LoadingDialog(this);
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-reads the whole field on each change instead of using the count arguments, so
                // a paste or deletion still gives the exact total; for example, 12 characters
                // shows 12/1000. The label only displays the count and does not cap input.
                textView1.setText(editText1.getText().toString().length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textView2.setText(editText2.getText().toString().length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initAction() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnalysis();
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        // submitAnalysis casts the api field to HealthApi, so this method must name that same
        // interface.
        return HealthApi.class;
    }

    private void submitAnalysis() {
        // An empty analysis is reported first. The suggestion field is checked only once the
        // analysis has text, and no request is sent until both are filled.
        if (TextUtils.isEmpty(editText1.getText().toString())) {
            ToastUtils.showShort(this, "请填写分析信息");
        } else if (TextUtils.isEmpty(editText2.getText().toString())) {
            ToastUtils.showShort(this, "请填写建议信息");
        } else {
            HealthApi healthApi = (HealthApi) api;
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("repotr", getIntent().getStringExtra("reportId"));
            params.put("doctorid", UserSession.getDoctorId(this));
            params.put("userId", getIntent().getStringExtra("userId"));
            params.put("reportType", getIntent().getStringExtra("type"));
            params.put("analysisContent", editText1.getText().toString());
            params.put("proposalContent", editText2.getText().toString());

            // The params are serialized with MapFactory's shared Gson, so the request carries one
            // JSON string rather than separate fields.
            subscribeData(healthApi.reportAnalysisSave(MapFactory.getGson().toJson(params)), new SubscribeBefore(this, new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if (o == null) {
                        ToastUtils.showShort(ReportAnalysisActivity.this, "报告分析成功");
                        finish();
                    } else {
                        // A non-null result is cast to String, so here the subscriber must deliver
                        // the error text as a String.
                        ToastUtils.showShort(ReportAnalysisActivity.this, (String) o);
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


}
