/*
 * Gson model listing an organization's service entries next to its hospital id and phone. Each
 * service kind comes as a pair, an id string and a num string: home care, booking to shop, health
 * product and drug delivery. Fields and accessors are interleaved, but each field maps to the JSON
 * key of its own name. Nothing is derived here. A pair whose keys are absent stays null, so
 * callers must check both members before use.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

public class OrganizationServiceItemIndexVo {

    @SerializedName("hospId")
    String hospId;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @SerializedName("tel")
    String tel;
    /**
     * Ids and nums are Strings, so a count needs parsing before arithmetic; a missing value stays
     * null rather than becoming zero.
     */
    @SerializedName("homeCareId")
    String homeCareId;
    @SerializedName("homeCareNum")
    String homeCareNum;
    @SerializedName("bookingToShopId")
    String bookingToShopId;
    @SerializedName("bookingToShopNum")
    String bookingToShopNum;

    /**
     * The health product accessors sit apart from their fields and between other pairs, but each
     * getter and setter touches only its own field.
     */
    @SerializedName("healthProductId")
    String healthProductId;

    public String getHealthProductNum() {
        return healthProductNum;
    }

    public void setHealthProductNum(String healthProductNum) {
        this.healthProductNum = healthProductNum;
    }

    public String getHealthProductId() {
        return healthProductId;
    }

    public void setHealthProductId(String healthProductId) {
        this.healthProductId = healthProductId;
    }

    @SerializedName("drugDeliveryId")
    String drugDeliveryId;
    @SerializedName("drugDeliveryNum")
    String drugDeliveryNum;
    @SerializedName("healthProductNum")
    String healthProductNum;

    public String getDrugDeliveryNum() {
        return drugDeliveryNum;
    }

    public void setDrugDeliveryNum(String drugDeliveryNum) {
        this.drugDeliveryNum = drugDeliveryNum;
    }

    public String getDrugDeliveryId() {
        return drugDeliveryId;
    }

    public void setDrugDeliveryId(String drugDeliveryId) {
        this.drugDeliveryId = drugDeliveryId;
    }

    public String getHospId() {
        return hospId;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public String getHomeCareNum() {
        return homeCareNum;
    }

    public void setHomeCareNum(String homeCareNum) {
        this.homeCareNum = homeCareNum;
    }

    public String getHomeCareId() {
        return homeCareId;
    }

    public void setHomeCareId(String homeCareId) {
        this.homeCareId = homeCareId;
    }

    public String getBookingToShopNum() {
        return bookingToShopNum;
    }

    public void setBookingToShopNum(String bookingToShopNum) {
        this.bookingToShopNum = bookingToShopNum;
    }

    public String getBookingToShopId() {
        return bookingToShopId;
    }

    public void setBookingToShopId(String bookingToShopId) {
        this.bookingToShopId = bookingToShopId;
    }
}
