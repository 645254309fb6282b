/*
 * Record list for one patient that requests records of kind "visit" on refresh.
 */
package com.solrevik.doctor.view.patient;

import android.content.Context;

/**
 * 患者的就诊记录
 */
public class PatientVisitView extends PatientRecordView {

    public PatientVisitView(Context context, int patientId) {
        super(context, patientId, "visit");
    }
}
