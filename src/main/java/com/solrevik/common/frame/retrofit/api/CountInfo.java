/*
 * Holds three counts, for managers, users and packages, as Strings with direct accessors, so
 * callers must parse them and get null for any count never set.
 */
package com.solrevik.common.frame.retrofit.api;

public class CountInfo {

    String managerCount;
    String userCount;
    String packageCount;

    public String getManagerCount() {
        return managerCount;
    }

    public void setManagerCount(String managerCount) {
        this.managerCount = managerCount;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(String packageCount) {
        this.packageCount = packageCount;
    }
}
