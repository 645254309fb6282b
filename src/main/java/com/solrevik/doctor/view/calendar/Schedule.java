/*
 * Holds one day's schedule entry. Gson fills the serialized fields from a schedule response and
 * accepts either the primary or the alternate JSON key. Code sets the public date, label, note,
 * status and sort fields.
 */
package com.solrevik.doctor.view.calendar;

import com.google.gson.annotations.SerializedName;

public class Schedule {
    @SerializedName(value = "workType", alternate = {"class_name"})
    String workType;
    @SerializedName("appointmentNum")
    String appointmentNum;
    @SerializedName(value = "startDate",alternate = {"bancitime"})
    String startDate;
    @SerializedName("endDate")
    String endDate;
    @SerializedName("dayTime")
    String dayTime;

    public int day;
    public int month;
    public int year;
    public String label;
    public String note;
    public int statusCode;
    public int sortIndex;

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getAppointmentNum() {
        return appointmentNum;
    }

    public void setAppointmentNum(String appointmentNum) {
        this.appointmentNum = appointmentNum;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    /**
     * Sets only the date; each serialized field stays null until it is set or deserialized.
     */
    public Schedule(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        // Formats the date as year/month/day with no padding, so day 7 of month 3 gives "Y/3/7".
        return year +"/"+month+"/"+day;
    }
}
