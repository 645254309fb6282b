/*
 * Holds clinic visit statistics as text: an appointment total with per-day rows in Test, and a
 * visit total with per-day rows in Test1, which splits each day into first and return visits.
 * Values are stored and returned unchanged, and no total is recomputed from the rows. The two
 * lists are independent, so their days need not line up.
 */
package com.solrevik.doctor.data.organization;

import java.util.List;

public class ClitmengzhengInfo {
    String sumAppointment;//预约挂号量
    String sumVisit;//接诊量和初诊量
    /**
     * Both list getters return the stored reference itself, which is null until set.
     */
    List<Test> yuyuelist;//预约挂号的列表
    List<Test1> jiezhenlist;//接诊和初诊的列表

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

    public List<Test1> getJiezhenlist() {
        return jiezhenlist;
    }

    public void setJiezhenlist(List<Test1> jiezhenlist) {
        this.jiezhenlist = jiezhenlist;
    }

    public List<Test> getYuyuelist() {
        return yuyuelist;
    }

    public void setYuyuelist(List<Test> yuyuelist) {
        this.yuyuelist = yuyuelist;
    }

    /**
     * Test and Test1 are non-static inner classes, so constructing one in code needs an enclosing
     * ClitmengzhengInfo instance.
     */
    public class Test {
        String day;//日期
        String sumAppointment;//单日挂号量
        String onlineAppointment;//线上预约
        String outConsulation;//院外转诊

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getSumAppointment() {
            return sumAppointment;
        }

        public void setSumAppointment(String sumAppointment) {
            this.sumAppointment = sumAppointment;
        }

        public String getOnlineAppointment() {
            return onlineAppointment;
        }

        public void setOnlineAppointment(String onlineAppointment) {
            this.onlineAppointment = onlineAppointment;
        }

        public String getOutConsulation() {
            return outConsulation;
        }

        public void setOutConsulation(String outConsulation) {
            this.outConsulation = outConsulation;
        }
    }

    public class Test1 {
        String day;//日期
        String sumVisit;//接诊量
        /**
         * Nothing here checks that initialDiagnosis plus returnVisit equals sumVisit.
         */
        String initialDiagnosis;//初诊数
        String returnVisit;//复诊数

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getSumVisit() {
            return sumVisit;
        }

        public void setSumVisit(String sumVisit) {
            this.sumVisit = sumVisit;
        }

        public String getInitialDiagnosis() {
            return initialDiagnosis;
        }

        public void setInitialDiagnosis(String initialDiagnosis) {
            this.initialDiagnosis = initialDiagnosis;
        }

        public String getReturnVisit() {
            return returnVisit;
        }

        public void setReturnVisit(String returnVisit) {
            this.returnVisit = returnVisit;
        }
    }
}
