/*
 * Record list for one patient that requests records of kind "note" on refresh.
 */
package com.solrevik.doctor.view.patient;

import android.content.Context;

/**
 * 患者的随访笔记
 */
public class PatientNotesView extends PatientRecordView {

    public PatientNotesView(Context context, int patientId) {
        super(context, patientId, "note");
    }
}
