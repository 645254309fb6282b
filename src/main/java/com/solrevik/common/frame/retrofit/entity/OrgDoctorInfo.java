/*
 * Holds an organization's appointment and doctor statistics as parsed from JSON: totals for
 * doctors, appointments, receptions, cancellations and failures. It also holds a list of
 * per-doctor entries. All counts are kept as strings exactly as the server sends them.
 */
package com.solrevik.common.frame.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrgDoctorInfo {
    String doctorNum;
    String fail;
    String appointmentSum;
    String cancel;
    String already;
    String receptionSum;

    /**
     * Gson fills this list from either "doctor_list" or "data" in the JSON.
     */
    @SerializedName(value = "doctor_list",alternate = "data")
    List<data> doctor_list;

    public String getDoctorNum() {
        return doctorNum;
    }

    public void setDoctorNum(String doctorNum) {
        this.doctorNum = doctorNum;
    }

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }

    public String getAppointmentSum() {
        return appointmentSum;
    }

    public void setAppointmentSum(String appointmentSum) {
        this.appointmentSum = appointmentSum;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getAlready() {
        return already;
    }

    public void setAlready(String already) {
        this.already = already;
    }

    public String getReceptionSum() {
        return receptionSum;
    }

    public void setReceptionSum(String receptionSum) {
        this.receptionSum = receptionSum;
    }

    /**
     * The accessor names refer to line data, but they read and write the doctor_list field.
     */
    public List<data> getLineData() {
        return doctor_list;
    }

    public void setLineData(List<data> doctor_list) {
        this.doctor_list = doctor_list;
    }

    /**
     * Each entry holds a doctor's name with an amount and a reception count, all as strings.
     */
    public class data {
        String amout;
        String receptionSum;
        String name;

        public String getAmout() {
            return amout;
        }

        public void setAmout(String amout) {
            this.amout = amout;
        }

        public String getReceptionSum() {
            return receptionSum;
        }

        public void setReceptionSum(String receptionSum) {
            this.receptionSum = receptionSum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
