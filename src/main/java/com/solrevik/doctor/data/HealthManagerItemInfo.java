/*
 * Holds one item's string profile fields and three integer counters, each behind a getter and
 * setter that store and return the value unchanged with no checks or conversion. There is no
 * constructor, so the strings start null and the counters start 0 until they are set.
 */
package com.solrevik.doctor.data;

public class HealthManagerItemInfo {

    /**
     * Fields are package-private, so other classes in this package can read and write them
     * directly without going through the setters.
     */
    String AVATAR;
    String NAME;
    String REAL_NAME;
    String CREATE_TEAM_ID;
    String TITLE;
    String detection;

    public String getAVATAR() {
        return AVATAR;
    }

    public void setAVATAR(String AVATAR) {
        this.AVATAR = AVATAR;
    }

    public String getDetection() {
        return detection;
    }

    public void setDetection(String detection) {
        this.detection = detection;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getREAL_NAME() {
        return REAL_NAME;
    }

    public void setREAL_NAME(String REAL_NAME) {
        this.REAL_NAME = REAL_NAME;
    }

    public String getCREATE_TEAM_ID() {
        return CREATE_TEAM_ID;
    }

    public void setCREATE_TEAM_ID(String CREATE_TEAM_ID) {
        this.CREATE_TEAM_ID = CREATE_TEAM_ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public int getCustomersum() {
        return customersum;
    }

    public void setCustomersum(int customersum) {
        this.customersum = customersum;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    /**
     * The counters are declared after their accessors, which Java allows; the order of fields has
     * no effect on behaviour.
     */
    int customersum;
    int report;
    int joinidsum;
    public int getJoinidsum() {
        return joinidsum;
    }

    public void setJoinidsum(int joinidsum) {
        this.joinidsum = joinidsum;
    }



}
