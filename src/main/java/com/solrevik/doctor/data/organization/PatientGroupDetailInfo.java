package com.solrevik.doctor.data.organization;

import java.util.ArrayList;
import java.util.List;

/**
 * One patient tag group: its name and patient count from the server, the patients filed under it
 * on the client, and whether all of them are selected.
 */
public class PatientGroupDetailInfo {

    String name;
    int mCount;
    boolean all;
    List<PatientInfo> patientDetailInfos = new ArrayList<>();

    public String getName() {
        return name;
    }

    public int getmCount() {
        return mCount;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public List<PatientInfo> getPatientDetailInfos() {
        return patientDetailInfos;
    }
}
