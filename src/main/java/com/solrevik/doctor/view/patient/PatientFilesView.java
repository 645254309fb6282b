/*
 * Shows one centered TextView holding a fixed empty-state string resource; it sends no request and
 * offers no way to change the text.
 */
package com.solrevik.doctor.view.patient;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solrevik.doctor.R;

/**
 * 患者的健康档案页
 */
public class PatientFilesView {
    private final TextView view;

    public PatientFilesView(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.patient_files_empty);
    }

    public View getView() {
        return view;
    }
}
