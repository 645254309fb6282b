/*
 * Sign page with one line per patient in SignManagerData, in list order: the patient's name, two
 * spaces, then the sign status.
 */
package com.solrevik.doctor.view.sign;

import android.content.Context;

import com.solrevik.doctor.data.sign.manager.SignManagerData;
import com.solrevik.doctor.data.sign.manager.SignPatientItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约患者列表：姓名和签约状态
 */
public class ListPageView extends SignPageView {

    public ListPageView(Context context) {
        super(context);
    }

    @Override
    protected List<String> lines(SignManagerData data) {
        List<String> lines = new ArrayList<>();
        // A null patient list gives an empty page instead of a failure.
        if (data.getPatients() != null) {
            for (SignPatientItemInfo patient : data.getPatients()) {
                lines.add(patient.getPatientName() + "  " + patient.getSignStatus());
            }
        }
        return lines;
    }
}
