/*
 * Shows a vertical list with dividers whose adapter is filled with three empty PatientInfo objects
 * when the view is set up. initView sets the layout manager, adds a 1 dp divider in one color,
 * creates the adapter and feeds it through an Rx Observable with no scheduler, so items arrive on
 * the calling thread. Per-row binding is empty, so rows keep their inflated layout.
 */
package com.solrevik.doctor.activity.doctor.patientmanage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.view.recyclerview.RecyclerDivider;

import rx.Observable;
import rx.functions.Action1;

public class FragmentPatientVisitMedication extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    MedicationAdapter adapter;

    public static FragmentPatientVisitMedication newInstance() {
        return new FragmentPatientVisitMedication();
    }

    @Override
    public void initView(View view) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider size is 1.0 dp passed through ScreenUtils.dpToPx, and its color is
        // back_interept resolved for the current context.
        mRecyclerView.addItemDecoration(new RecyclerDivider.DividerBuilder(getContext())
                .setSize(ScreenUtils.dpToPx(1.0F))
                .setColor(ResourceUtils.getColorCompat(getContext(), R.color.back_interept))
                .build());
        adapter = new MedicationAdapter(R.layout.fragment_patient_info_visit_medication_adapter);
        mRecyclerView.setAdapter(adapter);
        // just emits the three objects in turn, and each is added to the adapter before initView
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
        // Uses the same layout as the electronic-visit fragment; only the item layout and the
        // divider differ.
        return R.layout.fragment_patient_info_visit;
    }

    /**
     * onBindData hands every row to bindItem, which sets nothing, so each row shows the medication
     * item layout unchanged.
     */
    public class MedicationAdapter extends RecyclerAdapter<PatientInfo> {

        public MedicationAdapter(int layoutId) {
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
