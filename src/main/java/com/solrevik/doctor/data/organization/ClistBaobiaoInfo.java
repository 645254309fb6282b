/*
 * Holds five totals for one report as plain strings, each with a getter and a setter and no checks
 * or conversions.
 */
package com.solrevik.doctor.data.organization;

public class ClistBaobiaoInfo {
    /**
     * Every total is a String, so any summing or comparing needs the caller to parse it and handle
     * null or non-numeric text.
     */
    String sumAppointment;
    String sumVisit;
    String insuranceIncome;
    String income;
    String sumIncome;

    public String getSumAppointment() {
        return sumAppointment;
    }

    public void setSumAppointment(String sumAppointment) {
        this.sumAppointment = sumAppointment;
    }

    public String getSumVisit() {
        return sumVisit;
    }

    public void setSumVisit(String sumVisit) {
        this.sumVisit = sumVisit;
    }

    public String getInsuranceIncome() {
        return insuranceIncome;
    }

    public void setInsuranceIncome(String insuranceIncome) {
        this.insuranceIncome = insuranceIncome;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getSumIncome() {
        return sumIncome;
    }

    public void setSumIncome(String sumIncome) {
        this.sumIncome = sumIncome;
    }
}
