/*
 * Shows the organization management screen for one QualificationInfo and routes button clicks to
 * other activities. newInstance stores the info under "common_model", initView reads it back, and
 * onClick forwards it to ApplyOrganizationActivity. Both launches go through the host activity
 * with separate request codes. onActivityResult uses those codes either to reload qualifications
 * on a MinePracticeActivity host or to finish the host.
 */
package com.solrevik.doctor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.ApplyOrganizationActivity;
import com.solrevik.doctor.activity.doctor.MinePracticeActivity;
import com.solrevik.doctor.activity.organization.OpenCloudClinicActivity;
import com.solrevik.doctor.data.doctor.QualificationInfo;

import rx.functions.Action1;

@RequiresApi
public class FragmentOrganizationManage extends BaseFragment implements Action1 {

    @BindView(R.id.mark_yun)
    Button mMarkCloud;
    @BindView(R.id.open_yun)
    Button mOpenCloud;
    @BindView(R.id.open)
    Button mOpen;

    /**
     * Request code for the cloud clinic launch. The apply launch uses 1, so the two results can be
     * told apart.
     */
    final private int requestCode = 153;

    QualificationInfo qualification;

    /**
     * Click callback handed to ClickHelper. Every object it receives is cast to View, so it must
     * only be wired to views.
     */
    @Override
    public void call(Object o) {
        onClick((View) o);
    }

    public static FragmentOrganizationManage newInstance(QualificationInfo qualificationInfo) {

        FragmentOrganizationManage fragmentOrganizationManage = new FragmentOrganizationManage();

        Bundle bundle = new Bundle();
        bundle.putParcelable("common_model", qualificationInfo);
        fragmentOrganizationManage.setArguments(bundle);
        return fragmentOrganizationManage;
    }

    @Override
    public void initView(View v) {
        // Reads the info stored by newInstance. A fragment created without arguments gets null
        // from getArguments, and this line throws.
        qualification = getArguments().getParcelable("common_model");
    }

    @Override
    public void initListener() {
        ClickHelper.bindDebouncedClicks(this, mMarkCloud, mOpenCloud, mOpen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_organization_manage;
    }

    /**
     * Compares the clicked view by identity with the bound buttons, so only mOpenCloud and
     * mMarkCloud start an activity.
     */
    public void onClick(View v) {
        if (v == mOpenCloud) {
            Intent intent = new Intent(getContext(), OpenCloudClinicActivity.class);
            getActivity().startActivityForResult(intent, requestCode);
        } else if (v == mMarkCloud) {
            Intent intent = new Intent(getContext(), ApplyOrganizationActivity.class);
            intent.putExtra("common_model", qualification);
            getActivity().startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: RESULT_OK with request code 1 reloads qualifications, which needs the host to
        // be a MinePracticeActivity. RESULT_OK with 153 closes the host. Any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            ((MinePracticeActivity) getActivity()).loadQualification();
        } else if (requestCode == FragmentOrganizationManage.this.requestCode && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }
}
