/*
 * Holds one order's details as plain String fields, each with a getter and setter that store and
 * return the value unchanged. There are no checks or conversions, so times, prices and amounts
 * stay in whatever text form they were set in.
 */
package com.solrevik.doctor.activity.doctor.order.bean;

public class OrderDetailInfo {
    /**
     * The fields are package-private, so code in the same package can read or write them without
     * the accessors.
     */
    String orderNumber;
    String serviceItem;
    String serviceType;
    String serviceTime;
    /**
     * Service status and order status are stored separately, and nothing here keeps them
     * consistent with each other.
     */
    String serviceStatus;
    String orderStatus;
    String patientName;
    String patientTel;
    String address;
    /**
     * Price and paid amount are independent strings. This class does not compare them or do any
     * arithmetic on them.
     */
    String price;
    String payAmount;
    String payWay;
    /**
     * Creation time is kept as text, in whatever format the setter or mapper supplies.
     */
    String createTime;
    String description;

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Each setter stores its argument as given, so a null simply replaces the earlier value with
     * null.
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientTel() {
        return patientTel;
    }

    public void setPatientTel(String patientTel) {
        this.patientTel = patientTel;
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

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
