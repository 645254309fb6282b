/*
 * Shows a vertical list whose adapter is filled with three empty PatientInfo objects when the view
 * is set up. initView sets the layout manager, creates the adapter and feeds it through an Rx
 * Observable with no scheduler, so items arrive on the calling thread. mRecyclerView must already
 * be bound when initView runs. Per-row binding is empty, so each row keeps its layout exactly as
 * inflated.
 */
package com.solrevik.doctor.activity.doctor.patientmanage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.fragment.BaseFragment;

import rx.Observable;
import rx.functions.Action1;

public class FragmentPatientVisitElectronic extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    VisitElectronicAdapter adapter;

    public static FragmentPatientVisitElectronic newInstance() {
        return new FragmentPatientVisitElectronic();
    }

    @Override
    public void initView(View view) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new VisitElectronicAdapter(R.layout.fragment_patient_info_visit_electronic_adapter);
        mRecyclerView.setAdapter(adapter);
        // just emits the three objects one at a time, and each reaches addItem before initView
        // returns.
        Observable.just(new PatientInfo(), new PatientInfo(), new PatientInfo())
                .subscribe(new Action1<PatientInfo>() {
                    @Override
                    public void call(PatientInfo patientSection) {
                        addPatient(patientSection);
                    }

                    void addPatient(PatientInfo patientSection) {
                        adapter.addItem(patientSection);
                    }
                });
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        // The medication fragment uses this same layout, and it must contain the recyclerView id
        // that the binding class looks up.
        return R.layout.fragment_patient_info_visit;
    }

    /**
     * Rows are bound through onBindData, which hands off to bindItem; bindItem sets nothing, so
     * rows show the inflated item layout unchanged.
     */
    public class VisitElectronicAdapter extends RecyclerAdapter<PatientInfo> {

        public VisitElectronicAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void onBindData(final RecyclerViewHolder holder, int position, PatientInfo item) {
            bindItem(holder, position, item);
        }

        protected void bindItem(final RecyclerViewHolder holder, int position, PatientInfo item) {
        }


    }
}
