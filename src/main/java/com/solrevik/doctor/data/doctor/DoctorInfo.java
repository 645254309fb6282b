/*
 * Mutable doctor entry with a getter and setter for each of id, name, avatar and status, all null
 * until set. The chose flag starts false and changes only through setChose; no field carries a
 * @SerializedName annotation.
 */
package com.solrevik.doctor.data.doctor;

public class DoctorInfo {
    String doctorId;
    String doctorName;
    String doctorAvatar;
    String doctorStatus;
    boolean chose;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public String getDoctorStatus() {
        return doctorStatus;
    }

    public void setDoctorStatus(String doctorStatus) {
        this.doctorStatus = doctorStatus;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
}
