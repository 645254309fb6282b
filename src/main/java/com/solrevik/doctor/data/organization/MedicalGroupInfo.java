/*
 * Gson model for a medical group listing: the "data" array becomes a list of MedicalInfo members,
 * next to applicant, doctor and nurse counts that arrive as strings and are only read through
 * getters.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicalGroupInfo {
    @SerializedName("applyNum")
    String applyNum;
    @SerializedName("data")
    List<MedicalInfo> medicalInfoList;

    public String getDoctorNum() {
        return doctorNum;
    }

    public String getNurseNum() {
        return nurseNum;
    }

    @SerializedName("doctorNum")
    String doctorNum;
    @SerializedName("nurseNum")
    String nurseNum;

    public String getApplyNum() {
        return applyNum;
    }

    public List<MedicalInfo> getMedicalInfoList() {
        return medicalInfoList;
    }
}
