/*
 * Represents one hospital entry with its name, picture, address, score, status, balance, income
 * and QR code, plus the limitStart and pageSize paging values. The @SerializedName keys map JSON
 * fields for Gson. As a Parcelable it can pass between Android components: writeToParcel writes
 * nine Strings and then two ints, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.solrevik.doctor.data.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HospitalInfo implements Parcelable {

    @SerializedName("id")
    String id;
    @SerializedName("hospitalName")
    String hospitalName;
    @SerializedName("picURL")
    String picURL;
    @SerializedName("address")
    String address;
    @SerializedName("score")
    String score;
    @SerializedName("status")
    String status;
    @SerializedName("balance")
    String balance;
    @SerializedName("income")
    String income;
    /**
     * The JSON key is spelled hospatilQrCode while the field is hospitalQrCode. Binding depends on
     * the annotation text exactly as written.
     */
    @SerializedName("hospatilQrCode")
    String hospitalQrCode;
    /**
     * Paging values are ints, so they stay 0 when unset or when nothing is bound to them.
     */
    @SerializedName("limitStart")
    int limitStart;
    @SerializedName("pageSize")
    int pageSize;

    public HospitalInfo() {
    }

    /**
     * Must read exactly what writeToParcel writes, in order: nine readString calls, then two
     * readInt calls. Swapping a readInt with a readString would misread every later value.
     */
    protected HospitalInfo(Parcel in) {
        id = in.readString();
        hospitalName = in.readString();
        picURL = in.readString();
        address = in.readString();
        score = in.readString();
        status = in.readString();
        balance = in.readString();
        income = in.readString();
        hospitalQrCode = in.readString();
        limitStart = in.readInt();
        pageSize = in.readInt();
    }

    /**
     * Any new field must be written here and read in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(hospitalName);
        dest.writeString(picURL);
        dest.writeString(address);
        dest.writeString(score);
        dest.writeString(status);
        dest.writeString(balance);
        dest.writeString(income);
        dest.writeString(hospitalQrCode);
        dest.writeInt(limitStart);
        dest.writeInt(pageSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR. newArray returns a null-filled array of the
     * requested size.
     */
    public static final Creator<HospitalInfo> CREATOR = new Creator<HospitalInfo>() {
        @Override
        public HospitalInfo createFromParcel(Parcel in) {
            return new HospitalInfo(in);
        }

        @Override
        public HospitalInfo[] newArray(int size) {
            return new HospitalInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getAddress() {
        return address;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public String getIncome() {
        return income;
    }

    public String getHospitalQrCode() {
        return hospitalQrCode;
    }

    public int getLimitStart() {
        return limitStart;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setHospitalQrCode(String hospitalQrCode) {
        this.hospitalQrCode = hospitalQrCode;
    }

    public void setLimitStart(int limitStart) {
        this.limitStart = limitStart;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
