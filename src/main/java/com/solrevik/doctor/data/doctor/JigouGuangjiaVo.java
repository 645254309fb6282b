/*
 * Holds two lists, managerList of data1 entries and consumeList of data entries, each entry a set
 * of String fields exposed through getters. Neither the outer class nor the entries have setters
 * or @SerializedName, so their fields are assigned only by same-package code or reflection. Values
 * such as consumerCount and lastDays are text and need parsing before arithmetic. data1 and data
 * are inner classes, not static, so creating one with new needs an enclosing JigouGuangjiaVo
 * instance.
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class JigouGuangjiaVo {

    List<data1> managerList;
    List<data> consumeList;

    public List<data1> getManagerList() {
        return managerList;
    }

    public List<data> getConsumeList() {
        return consumeList;
    }

    public class data1 {
        String managerId;
        String managerName;
        String avatar;
        String title;
        String consumerCount;

        public String getManagerId() {
            return managerId;
        }

        public String getManagerName() {
            return managerName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getConsumerCount() {
            return consumerCount;
        }
    }

    public class data {
        String userId;
        String userName;
        String userAvatar;
        String packageName;
        String lastDays;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getLastDays() {
            return lastDays;
        }
    }
}
