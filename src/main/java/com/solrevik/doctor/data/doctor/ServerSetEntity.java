/*
 * Holds a doctor's service settings: three String flags, isAsk, isPhone and isVisit, each paired
 * with a double price, plus docPhone and isCheck. Gson binds each field from the JSON key in its
 * annotation, and the setters let callers replace any value afterwards.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

public class ServerSetEntity {

    @SerializedName("isAsk") String isAsk;
    /**
     * Prices are primitive doubles, so a missing or null key leaves 0.0, which reads the same as a
     * real zero price. The String flags are null in that case.
     */
    @SerializedName("askPrice")double askPrice;
    @SerializedName("isPhone")String isPhone;
    @SerializedName("phonePrice")double phonePrice;
    @SerializedName("isVisit") String isVisit;
    @SerializedName("visitPrice")double visitPrice;
    @SerializedName("docPhone") String docPhone;
    @SerializedName("isCheck") String isCheck;

    public String getIsAsk() {
        return isAsk;
    }

    public String getIsPhone() {
        return isPhone;
    }

    public String getDocPhone() {
        return docPhone;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public String getIsVisit() {
        return isVisit;
    }

    public double getVisitPrice() {
        return visitPrice;
    }

    public double getAskPrice() {
        return askPrice;
    }

    public double getPhonePrice() {
        return phonePrice;
    }


    public void setIsAsk(String isAsk) {
        this.isAsk = isAsk;
    }

    public void setIsPhone(String isPhone) {
        this.isPhone = isPhone;
    }

    public void setDocPhone(String docPhone) {
        this.docPhone = docPhone;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsVisit(String isVisit) {
        this.isVisit = isVisit;
    }

    public void setVisitPrice(double visitPrice) {
        this.visitPrice = visitPrice;
    }

    public void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    public void setPhonePrice(double phonePrice) {
        this.phonePrice = phonePrice;
    }

}
