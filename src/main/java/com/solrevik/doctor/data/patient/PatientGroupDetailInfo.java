/*
 * BasicInfo subclass that adds one list of PatientDetailInfo, returned as the stored list itself,
 * or null if unset.
 */
package com.solrevik.doctor.data.patient;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 一个患者分组：content 为组名，patients 为组内患者
 */
public class PatientGroupDetailInfo extends BasicInfo {

    private ArrayList<PatientDetailInfo> patients;

    public ArrayList<PatientDetailInfo> getPatients() {
        return patients;
    }
}
