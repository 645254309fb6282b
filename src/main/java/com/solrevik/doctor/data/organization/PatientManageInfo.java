/*
 * Gson model for a patient management page: totals for all, starred and tagged patients, fan and
 * tag counts, and two patient lists. The main list accepts four alternative JSON keys so several
 * endpoints share the class. Missing counts read 0 and missing lists stay null.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientManageInfo {

    @SerializedName(value = "countAllPat", alternate = {"allPatsNum"})
    int countAllPat;
    @SerializedName(value = "countStarPat", alternate = {"starPatsNum"})
    int countStarPat;
    @SerializedName(value = "countTagPat", alternate = {"allOrgTagsNum"})
    int countTagPat;

    /**
     * The only field with a setter, so callers can replace this list after parsing.
     */
    @SerializedName(value = "docAllPatList", alternate = {"docAllPatMap", "doctorFans", "orgAllPatList"})
    List<PatientInfo> patientInfoList;
    @SerializedName("markStarPats")
    List<PatientInfo> startPatientList;
    @SerializedName("allFansNum")
    int allFansNum;
    @SerializedName("allTagNum")
    int allTagNum;

    public void setPatientInfoList(List<PatientInfo> patientInfoList) {
        this.patientInfoList = patientInfoList;
    }

    public List<PatientInfo> getPatientInfoList() {
        return patientInfoList;
    }

    public List<PatientInfo> getStartPatientList() {
        return startPatientList;
    }

    public int getCountAllPat() {
        return countAllPat;
    }

    public int getCountStarPat() {
        return countStarPat;
    }

    public int getCountTagPat() {
        return countTagPat;
    }

    public int getAllFansNum() {
        return allFansNum;
    }

    public int getAllTagNum() {
        return allTagNum;
    }
}
