/*
 * Holds one item's string fields and two integer values, each behind a getter and setter that
 * store and return the value unchanged. Nothing is validated or converted: EVALUATION_SCORE and
 * phone stay plain strings. There is no constructor, so the strings start null and the two ints
 * start 0.
 */
package com.solrevik.doctor.data;

public class HealthTeamItemInfo {

    public int getReportAnalysis() {
        return reportAnalysis;
    }

    public void setReportAnalysis(int reportAnalysis) {
        this.reportAnalysis = reportAnalysis;
    }

    /**
     * These fields are package-private, so classes in this package can bypass the setters.
     * reportAnalysis and education are ints, so a value that was never set cannot be told apart
     * from an explicit 0.
     */
    int reportAnalysis;
    int education;
    String AVATAR;
    String NAME;
    String CREATE_TEAM_ID;
    String REAL_NAME;
    String JOIN_ID;
    String TITLE;
    String EVALUATION_SCORE;

    public String getEVALUATION_SCORE() {
        return EVALUATION_SCORE;
    }

    public void setEVALUATION_SCORE(String EVALUATION_SCORE) {
        this.EVALUATION_SCORE = EVALUATION_SCORE;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    String phone;

    public String getAVATAR() {
        return AVATAR;
    }

    public void setAVATAR(String AVATAR) {
        this.AVATAR = AVATAR;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCREATE_TEAM_ID() {
        return CREATE_TEAM_ID;
    }

    public void setCREATE_TEAM_ID(String CREATE_TEAM_ID) {
        this.CREATE_TEAM_ID = CREATE_TEAM_ID;
    }

    public String getREAL_NAME() {
        return REAL_NAME;
    }

    public void setREAL_NAME(String REAL_NAME) {
        this.REAL_NAME = REAL_NAME;
    }

    public String getJOIN_ID() {
        return JOIN_ID;
    }

    public void setJOIN_ID(String JOIN_ID) {
        this.JOIN_ID = JOIN_ID;
    }

    /**
     * The accessor names keep the field's lower-case h as it stands, giving gethName and sethName.
     */
    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    String hName;

}
