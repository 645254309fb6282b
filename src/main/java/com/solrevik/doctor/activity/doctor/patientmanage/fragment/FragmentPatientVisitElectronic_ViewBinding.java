/*
 * Connects the fragment's recyclerView field to its view and later releases it. The constructor
 * looks up the view with id recyclerView in source and fails if it is missing or is not a
 * RecyclerView. unbind clears the stored target before nulling the field, so a second call finds
 * null and does nothing.
 */
package com.solrevik.doctor.activity.doctor.patientmanage.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class FragmentPatientVisitElectronic_ViewBinding implements Unbinder {

    private FragmentPatientVisitElectronic target;

    @UiThread
    public FragmentPatientVisitElectronic_ViewBinding(FragmentPatientVisitElectronic target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentPatientVisitElectronic target = this.target;
        this.target = null;
        if (target != null) {
            target.mRecyclerView = null;
        }
    }
}
