/*
 * Three-level region tree parsed by Gson: each province holds a list of CityModel, and each city
 * holds a list of DistrictModel. Getters return the stored lists directly, and a province or city
 * whose list key is absent returns null rather than an empty list.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 省份及其下属的市、区县（getAllProvince 返回的地区树）
 */
public class ProvinceModel {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("cityList")
    List<CityModel> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    /**
     * 城市
     */
    public static class CityModel {
        @SerializedName("id")
        String id;
        @SerializedName("name")
        String name;
        @SerializedName("districtList")
        List<DistrictModel> districtList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<DistrictModel> getDistrictList() {
            return districtList;
        }
    }
}
