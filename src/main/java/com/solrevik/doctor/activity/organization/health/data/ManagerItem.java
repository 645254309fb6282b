/*
 * Holds one record's id, account id, name, title, avatar, address, several counts, a score and
 * status flags, all read through getters.
 */
package com.solrevik.doctor.activity.organization.health.data;

public class ManagerItem {

    /**
     * Every field, the counts and score included, is a String, so callers parse numbers
     * themselves.
     */
    String id;
    String accountId;
    String name;
    String title;
    String avatar;
    String address;
    String memberCount;
    String customerCount;
    String guidanceCount;
    String reportCount;
    String score;
    /**
     * openStatus is the only field with a setter, so it is the one value callers can change in
     * place.
     */
    String openStatus;
    String servingCount;
    String selected;

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getCustomerCount() {
        return customerCount;
    }

    public String getGuidanceCount() {
        return guidanceCount;
    }

    public String getReportCount() {
        return reportCount;
    }

    public String getScore() {
        return score;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getServingCount() {
        return servingCount;
    }

    public String getSelected() {
        return selected;
    }
}
