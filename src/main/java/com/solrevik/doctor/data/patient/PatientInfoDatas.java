/*
 * Holds two lists from one response: a plain BasicInfo list and a list of PatientGroupDetailInfo
 * groups with their patients.
 */
package com.solrevik.doctor.data.patient;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 分组（或科室、职称）列表：content 为名称，id 为分组 id；patientGroups 为带患者的分组
 */
public class PatientInfoDatas extends BasicInfo {

    private ArrayList<BasicInfo> groups;
    private ArrayList<PatientGroupDetailInfo> patientGroups;

    public ArrayList<BasicInfo> toBasicList() {
        return groups;
    }

    /**
     * Returns patientGroups; the plain groups list is reached only through toBasicList.
     */
    public ArrayList<PatientGroupDetailInfo> getGroups() {
        return patientGroups;
    }
}
