/*
 * Reuses OrderListView's list and adapter but swaps the request: refresh asks for one patient's
 * records of a given kind. type() makes onResponse accept only patient-record replies.
 */
package com.solrevik.doctor.view.patient;

import android.content.Context;

import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.view.order.OrderListView;

/**
 * 患者的一类记录（就诊或随访笔记）：标题和内容的列表，refresh 时重新加载
 */
public class PatientRecordView extends OrderListView {
    private final int patientId;
    private final String kind;

    public PatientRecordView(Context context, int patientId, String kind) {
        // The null status is never sent, because refresh is overridden.
        super(context, null);
        this.patientId = patientId;
        this.kind = kind;
    }

    @Override
    public void refresh() {
        requestManager.requestPatientRecords(patientId, kind);
    }

    @Override
    protected int type() {
        return RequestManager.PATIENT_RECORDS;
    }
}
