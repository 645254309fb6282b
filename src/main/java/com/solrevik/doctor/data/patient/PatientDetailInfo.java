/*
 * Extends BasicInfo with three lists of BasicInfo options and three strings for the patient's
 * current choices. tags comes back as one raw string rather than a list, so no parsing happens
 * here, and every getter returns null when its part was not supplied.
 */
package com.solrevik.doctor.data.patient;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 患者详情：content 为姓名，title 为简况；prescriptions 为可选的诊断标签，groups、crowds 为可选的分组、人群，
 * groupName、crowdName、tags 为患者当前的分组、人群和诊断标签（json 数组）
 */
public class PatientDetailInfo extends BasicInfo {

    private ArrayList<BasicInfo> prescriptions;
    private ArrayList<BasicInfo> groups;
    private ArrayList<BasicInfo> crowds;
    private String groupName;
    private String crowdName;
    private String tags;

    public ArrayList<BasicInfo> getPrescriptions() {
        return prescriptions;
    }

    public ArrayList<BasicInfo> getGroups() {
        return groups;
    }

    public ArrayList<BasicInfo> getCrowds() {
        return crowds;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public String getTags() {
        return tags;
    }
}
