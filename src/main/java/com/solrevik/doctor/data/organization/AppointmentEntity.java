/*
 * Maps a JSON payload with two counts and a list of appointments into plain Java objects through
 * Gson key annotations. The outer getters expose the counts and the list; each Appointment carries
 * one entry's fields as strings.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 预约对象
 */
public class AppointmentEntity {

    /**
     * The JSON key differs from the field name; this annotation is what binds them.
     */
    @SerializedName("orgTodayAppointmentNum")
    int appointmentNumber;

    @SerializedName("orgTodayVisitNum")
    int visitNumber;

    /**
     * Stays null when the key is missing from the JSON; the int fields above stay 0 in the same
     * case.
     */
    @SerializedName("orgTodayDetails")
    List<Appointment> appointmentList;

    public int getAppointmentNumber() {
        return appointmentNumber;
    }

    public int getVisitNumber() {
        return visitNumber;
    }

    public List<Appointment> getAppointmentList() {
        return appointmentList;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing AppointmentEntity.
     */
    public class Appointment {

        @SerializedName("name")
        String name;

        @SerializedName("sex")
        String sex;

        /**
         * Age is kept as a string, exactly as received; callers must parse it to do arithmetic.
         */
        @SerializedName("age")
        String age;

        @SerializedName("appointmentDate")
        String appointmentDate;

        @SerializedName("status")
        String status;

        @SerializedName("orderId")
        String orderId;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getAppointmentDate() {
            return appointmentDate;
        }

        public String getStatus() {
            return status;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
