/*
 * Holds one order as twelve string fields, each with a plain getter and setter that store and
 * return the value unchanged, with no validation, defaults or conversion.
 */
package com.solrevik.doctor.activity.doctor.order.bean;

public class OrderEntity {
    /**
     * The fields have no access modifier, so classes in the same package can read and write them
     * directly without going through the setters.
     */
    String id;
    String data;
    String orderNumber;
    String serverItem;
    String patientName;
    String phone;
    String address;
    /**
     * Price is kept as text, so code that adds or compares prices has to parse it, and nothing
     * here checks that it holds a number.
     */
    String price;
    /**
     * The three time fields are plain strings as well, so their format and ordering depend
     * entirely on whatever the caller sets.
     */
    String pendingTime;
    String serverTime;
    String finishTime;
    /**
     * The finish flag is a string rather than a boolean, and any value, including null, is
     * accepted.
     */
    String finishFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getServerItem() {
        return serverItem;
    }

    public void setServerItem(String serverItem) {
        this.serverItem = serverItem;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPendingTime() {
        return pendingTime;
    }

    public void setPendingTime(String pendingTime) {
        this.pendingTime = pendingTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }
}
