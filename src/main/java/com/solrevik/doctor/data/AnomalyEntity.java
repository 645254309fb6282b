/*
 * Holds an electronics string plus a list of per-user report rows, all plain strings with getters
 * only. The constructor sets electronics alone, so getData returns null until the package-private
 * data field is written directly.
 */
package com.solrevik.doctor.data;

import java.util.List;

public class AnomalyEntity {

    String electronics;
    List<data> data;

    public AnomalyEntity(String electronics) {
        this.electronics = electronics;
    }

    public String getElectronics() {
        return electronics;
    }

    public List<data> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing AnomalyEntity; its name
     * data is shared with the list field.
     */
    public class data {
        String userid;
        String realName;
        String avatar;
        String pname;
        String daynum;
        String reportType;
        String sendingTime;
        String symptonDescription;

        public String getUserid() {
            return userid;
        }

        public String getRealName() {
            return realName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPname() {
            return pname;
        }

        public String getDaynum() {
            return daynum;
        }

        public String getReportType() {
            return reportType;
        }

        public String getSendingTime() {
            return sendingTime;
        }

        public String getSymptonDescription() {
            return symptonDescription;
        }
    }
}
