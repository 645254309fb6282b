/*
 * Gson-mapped record whose fourteen String fields come from the JSON keys in their @SerializedName
 * annotations and are read through getters only. lat and lon stay text, so map code must parse
 * them, for example with Double.parseDouble, which throws on null or non-numeric input. Pictures
 * come as three numbered license fields and three numbered hospital fields rather than lists, so
 * an absent picture is a null field, not a shorter list.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

/**
 * 云诊所资质信息；status 0 审核中，1 已通过；city 为 "省-市"
 */
public class CloudClinicQualificationVo {
    @SerializedName("lat")
    String lat;
    @SerializedName("lon")
    String lon;
    /**
     * Held as text, so a check against the codes above compares strings, e.g.
     * "1".equals(getStatus()), which also copes with null.
     */
    @SerializedName("status")
    String status;
    @SerializedName("code")
    String code;
    @SerializedName("hosName")
    String hosName;
    @SerializedName("city")
    String city;
    @SerializedName("hosAddress")
    String hosAddress;
    @SerializedName("hosPhone")
    String hosPhone;
    @SerializedName("licensePic1")
    String licensePic1;
    @SerializedName("licensePic2")
    String licensePic2;
    @SerializedName("licensePic3")
    String licensePic3;
    @SerializedName("hosPic1")
    String hosPic1;
    @SerializedName("hosPic2")
    String hosPic2;
    @SerializedName("hosPic3")
    String hosPic3;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getHosName() {
        return hosName;
    }

    public String getCity() {
        return city;
    }

    public String getHosAddress() {
        return hosAddress;
    }

    public String getHosPhone() {
        return hosPhone;
    }

    public String getLicensePic1() {
        return licensePic1;
    }

    public String getLicensePic2() {
        return licensePic2;
    }

    public String getLicensePic3() {
        return licensePic3;
    }

    public String getHosPic1() {
        return hosPic1;
    }

    public String getHosPic2() {
        return hosPic2;
    }

    public String getHosPic3() {
        return hosPic3;
    }
}
