/*
 * Holds a hospital's home page data: identity, picture, names, contact, city, address, department
 * names, summary, traffic notes, an insurance flag, owner user and a list of BasicInfo entries. It
 * has getters only, so values reach it through JSON binding of the @SerializedName keys or through
 * direct field access from within this package.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;
import com.solrevik.doctor.data.common.BasicInfo;

import java.util.List;

public class HomePageInfo {

    public String getArea() {
        return area;
    }

    @SerializedName("area")
    String area;

    @SerializedName("hospId")
    String hospId;

    @SerializedName("hospPic")
    String hospPic;

    @SerializedName("hospName")
    String hospName;

    @SerializedName("alias")
    String alias;

    @SerializedName("tel")
    String tel;

    @SerializedName("cityCode")
    String cityCode;

    @SerializedName("cityName")
    String cityName;

    @SerializedName("address")
    String address;

    /**
     * The JSON key is depNamelist with a lowercase l, unlike the field name, and the value arrives
     * as one String rather than a list.
     */
    @SerializedName("depNamelist")
    String depNameList;

    @SerializedName("summary")
    String summary;

    @SerializedName("traffic")
    String traffic;

    /**
     * Declared as an int, so it keeps the default 0 when no value is bound.
     */
    @SerializedName("isInsurance")
    int isInsurance;

    @SerializedName("userId")
    String userId;

    /**
     * Bound from the JSON key list.
     */
    @SerializedName("list")
    List<BasicInfo> basicInfoList;


    public String getHospId() {
        return hospId;
    }

    public String getHospPic() {
        return hospPic;
    }

    public String getHospName() {
        return hospName;
    }

    public String getAlias() {
        return alias;
    }

    public String getTel() {
        return tel;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getDepNameList() {
        return depNameList;
    }

    public String getSummary() {
        return summary;
    }

    public String getTraffic() {
        return traffic;
    }

    public int getIsInsurance() {
        return isInsurance;
    }

    public String getUserId() {
        return userId;
    }

    public List<BasicInfo> getBasicInfoList() {
        return basicInfoList;
    }

}
