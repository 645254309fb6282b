/*
 * Gson-mapped row for one doctor in a schedule: identity, picture, position, department, cnt,
 * className and orderNumber, all kept as Strings and read through getters.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

/**
 * 某日的医护排班
 */
public class SchedulingItemInfo {
    @SerializedName("doctorId")
    String doctorId;
    @SerializedName("doctorName")
    String doctorName;
    @SerializedName("headPic")
    String headPic;
    @SerializedName("position")
    String position;
    @SerializedName("deptName")
    String deptName;
    /**
     * cnt arrives as text, so a caller needing a number must parse it and handle null when the key
     * is absent.
     */
    @SerializedName("cnt")
    String cnt;
    /**
     * className here is a JSON field value, unrelated to any Java class name.
     */
    @SerializedName("className")
    String className;
    @SerializedName("orderNumber")
    String orderNumber;

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getPosition() {
        return position;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getCnt() {
        return cnt;
    }

    public String getClassName() {
        return className;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
