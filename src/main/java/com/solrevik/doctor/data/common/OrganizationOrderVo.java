/*
 * Gson-mapped record of one order: each field is filled from the JSON key named in its
 * @SerializedName and read through getters only, with no setters. Every field is a String, so the
 * flags, the price and the times arrive as raw text and callers must parse or compare them
 * themselves. A JSON number or boolean under one of these keys is read into the String as its
 * text, and a key missing from the JSON leaves its field null.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * 机构订单
 */
public class OrganizationOrderVo {
    @SerializedName("orderId")
    String orderId;
    @SerializedName("orderNo")
    String orderNo;
    @SerializedName("status")
    String status;
    /**
     * Kept as a String like every other field here; nothing in this class turns it into a boolean,
     * so callers compare its text.
     */
    @SerializedName("isServiceComplete")
    String isServiceComplete;
    @SerializedName("doctorStatus")
    String doctorStatus;
    @SerializedName("doctorName")
    String doctorName;
    @SerializedName("patientName")
    String patientName;
    @SerializedName("sex")
    String sex;
    @SerializedName("tel")
    String tel;
    @SerializedName("address")
    String address;
    @SerializedName("serviceName")
    String serviceName;
    @SerializedName("serviceTime")
    String serviceTime;
    @SerializedName("price")
    String price;
    @SerializedName("paymentType")
    String paymentType;
    @SerializedName("createTime")
    String createTime;
    @SerializedName("msg")
    String msg;//备注

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public String getIsServiceComplete() {
        return isServiceComplete;
    }

    public String getDoctorStatus() {
        return doctorStatus;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSex() {
        return sex;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getPrice() {
        return price;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsg() {
        return msg;
    }
}
