/*
 * Holds createTeamId, report and anomalyDetection strings plus a list of member rows. Each row has
 * names, ids, a phone, an avatar and an int daynum. Upper-case field names such as P_NAME and
 * USER_ID keep that case in their accessors, as in getP_NAME and getUSER_ID.
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class GuangjiaVo {
    String createTeamId;
    String report;
    String anomalyDetection;

    public String getAnomalyDetection() {
        return anomalyDetection;
    }

    public void setAnomalyDetection(String anomalyDetection) {
        this.anomalyDetection = anomalyDetection;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getCreateTeamId() {
        return createTeamId;
    }

    public void setCreateTeamId(String createTeamId) {
        this.createTeamId = createTeamId;
    }

    /**
     * The field data and the inner class data share one name. Java keeps types and variables
     * apart, so List<data> names the class while getData returns the field.
     */
    List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * Inner, non-static class: creating a row with new needs an enclosing GuangjiaVo instance.
     */
    public class data{
        String P_NAME;
        String phone;
        String AVATAR;
        String USER_ID;
        String REAL_NAME;
        String PID;
        String MID;
        /**
         * daynum is an int, so it reads 0 when unset. In KehuDetailVo, the field of the same name
         * is a string.
         */
        int daynum;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getP_NAME() {
            return P_NAME;
        }

        public void setP_NAME(String p_NAME) {
            P_NAME = p_NAME;
        }

        public String getAVATAR() {
            return AVATAR;
        }

        public void setAVATAR(String AVATAR) {
            this.AVATAR = AVATAR;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getREAL_NAME() {
            return REAL_NAME;
        }

        public void setREAL_NAME(String REAL_NAME) {
            this.REAL_NAME = REAL_NAME;
        }

        public String getPID() {
            return PID;
        }

        public void setPID(String PID) {
            this.PID = PID;
        }

        public String getMID() {
            return MID;
        }

        public void setMID(String MID) {
            this.MID = MID;
        }

        public int getDaynum() {
            return daynum;
        }

        public void setDaynum(int daynum) {
            this.daynum = daynum;
        }
    }
}
