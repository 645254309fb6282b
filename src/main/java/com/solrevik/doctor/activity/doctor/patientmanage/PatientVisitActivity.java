/*
 * Lists visit records in a vertical RecyclerView with 10dp gaps in the back_main colour, and opens
 * PatientVisitDetailActivity when a row is tapped. initView fills the adapter with three blank
 * PatientInfo objects that Observable.just emits synchronously, so three rows exist before
 * initView returns. The click handler ignores the position, so every row opens the same detail
 * screen with no extras.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.doctor.PatientVisitAdapter;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;

import rx.Observable;
import rx.functions.Action1;

public class PatientVisitActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    PatientVisitAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_info_visit;
    }

    @Override
    public void initView() {
        setToolbarTitle("就诊记录");
        setBackIvStyle(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // dpToPx converts the 10dp gap into pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(this)
                .setSize(ScreenUtils.dpToPx(10.0F))
                .setColor(ResourceUtils.getColorCompat(this, R.color.back_main))
                .build());
        adapter = new PatientVisitAdapter(R.layout.activity_patient_info_visit_adapter);
        mRecyclerView.setAdapter(adapter);
        // Without a scheduler, each of the three objects reaches addItem in order on the calling
        // thread.
        Observable.just(new PatientInfo(), new PatientInfo(), new PatientInfo())
                .subscribe(new Action1<PatientInfo>() {
                    @Override
                    public void call(PatientInfo patientInfo) {
                        addPatient(patientInfo);
                    }

                    private void addPatient(PatientInfo patientInfo) {
                        adapter.addItem(patientInfo);
                    }
                });
    }

    @Override
    public void initAction() {
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is not passed on.
                ActivityNavigator.startActivity(PatientVisitActivity.this, PatientVisitDetailActivity.class);
            }
        });
    }
}
