/*
 * Holds a list of named rows, each with three totals kept as strings. Every total accepts two
 * alternative JSON keys, so one class can read two differently named response shapes.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClinityuyueuInfo {

    List<Test> list;

    public List<Test> getList() {
        return list;
    }

    public void setList(List<Test> list) {
        this.list = list;
    }

    public class Test {
        /**
         * For example, a row {"sumVisit":"5"} leaves sumAppointment as "5", the same as
         * {"sumAppointment":"5"} would. Writing it back out uses sumAppointment.
         */
        @SerializedName(alternate = "sumVisit" , value = "sumAppointment")
        String sumAppointment;
        @SerializedName(alternate = "sumInitialDiagnosis" , value = "sumOnlineAppointment")
        String sumOnlineAppointment;
        @SerializedName(alternate = "sumReturnVisit" , value = "sumOutConsulation")
        String sumOutConsulation;
        /**
         * name has no annotation, so Gson matches it by the field name itself.
         */
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSumAppointment() {
            return sumAppointment;
        }

        public void setSumAppointment(String sumAppointment) {
            this.sumAppointment = sumAppointment;
        }

        public String getSumOnlineAppointment() {
            return sumOnlineAppointment;
        }

        public void setSumOnlineAppointment(String sumOnlineAppointment) {
            this.sumOnlineAppointment = sumOnlineAppointment;
        }

        public String getSumOutConsulation() {
            return sumOutConsulation;
        }

        public void setSumOutConsulation(String sumOutConsulation) {
            this.sumOutConsulation = sumOutConsulation;
        }
    }
}
