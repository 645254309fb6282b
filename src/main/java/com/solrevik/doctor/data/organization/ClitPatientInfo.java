/*
 * Carries patient statistics as counts split by age band, channel and sex, plus three lists of
 * name and count pairs. Values are kept as strings, with a getter and a setter for each field. The
 * outer fields have no annotations, so JSON keys must match the Java field names exactly. Test
 * lets one pair class read lists whose entries use different key spellings.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClitPatientInfo {

    /**
     * Every count is a String; callers parse it before doing arithmetic, and a missing key leaves
     * the field null.
     */
    String totalCount;
    String insurancePercent;
    String tenCount;
    String twentyCount;
    String thirtyCount;
    String fourtyCount;
    String fiftyCount;
    String sixtyCount;
    String seventyCount;
    String otherCount;
    String weixinChannelCnt;
    String menzhenchannelCount;
    String otherChannelCnt;
    String maleCount;
    String femaleCount;
    String otherAgeCount;
    /**
     * All three lists share the element type Test, so entries keyed by name and count, or by day
     * and patientCount, both fill it.
     */
    List<Test> manbinlist;
    List<Test> renqunlist;
    List<Test> patientSevenList;

    /**
     * The setters replace the whole list reference; no copy is made, so later changes to the
     * passed list show through this object.
     */
    public List<Test> getPatientSevenList() {
        return patientSevenList;
    }

    public void setPatientSevenList(List<Test> patientSevenList) {
        this.patientSevenList = patientSevenList;
    }


    public String getInsurancePercent() {
        return insurancePercent;
    }

    public void setInsurancePercent(String insurancePercent) {
        this.insurancePercent = insurancePercent;
    }

    public String getTenCount() {
        return tenCount;
    }

    public void setTenCount(String tenCount) {
        this.tenCount = tenCount;
    }

    public String getTwentyCount() {
        return twentyCount;
    }

    public void setTwentyCount(String twentyCount) {
        this.twentyCount = twentyCount;
    }

    public String getThirtyCount() {
        return thirtyCount;
    }

    public void setThirtyCount(String thirtyCount) {
        this.thirtyCount = thirtyCount;
    }

    public String getFourtyCount() {
        return fourtyCount;
    }

    public void setFourtyCount(String fourtyCount) {
        this.fourtyCount = fourtyCount;
    }

    public String getFiftyCount() {
        return fiftyCount;
    }

    public void setFiftyCount(String fiftyCount) {
        this.fiftyCount = fiftyCount;
    }

    public String getSixtyCount() {
        return sixtyCount;
    }

    public void setSixtyCount(String sixtyCount) {
        this.sixtyCount = sixtyCount;
    }

    public String getSeventyCount() {
        return seventyCount;
    }

    public void setSeventyCount(String seventyCount) {
        this.seventyCount = seventyCount;
    }

    public String getOtherCount() {
        return otherCount;
    }

    public void setOtherCount(String otherCount) {
        this.otherCount = otherCount;
    }

    public String getWeixinChannelCnt() {
        return weixinChannelCnt;
    }

    public void setWeixinChannelCnt(String weixinChannelCnt) {
        this.weixinChannelCnt = weixinChannelCnt;
    }

    public String getMenzhenchannelCount() {
        return menzhenchannelCount;
    }

    public void setMenzhenchannelCount(String menzhenchannelCount) {
        this.menzhenchannelCount = menzhenchannelCount;
    }

    public String getOtherChannelCnt() {
        return otherChannelCnt;
    }

    public void setOtherChannelCnt(String otherChannelCnt) {
        this.otherChannelCnt = otherChannelCnt;
    }



    public String getMaleCount() {
        return maleCount;
    }

    public void setMaleCount(String maleCount) {
        this.maleCount = maleCount;
    }

    public String getFemaleCount() {
        return femaleCount;
    }

    public void setFemaleCount(String femaleCount) {
        this.femaleCount = femaleCount;
    }

    public String getOtherAgeCount() {
        return otherAgeCount;
    }

    public void setOtherAgeCount(String otherAgeCount) {
        this.otherAgeCount = otherAgeCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<Test> getManbinlist() {
        return manbinlist;
    }

    public void setManbinlist(List<Test> manbinlist) {
        this.manbinlist = manbinlist;
    }

    public List<Test> getRenqunlist() {
        return renqunlist;
    }

    public void setRenqunlist(List<Test> renqunlist) {
        this.renqunlist = renqunlist;
    }

    /**
     * A non-static inner class, so each Test belongs to an enclosing ClitPatientInfo instance.
     */
    public class Test{
        /**
         * Gson fills this field from either name or day; if an entry has both keys, the value
         * parsed last is kept.
         */
        @SerializedName(value = "name",alternate = "day")
        String name;

        /**
         * Likewise fills count from count or patientCount and stores it as a string, so a numeric
         * JSON value arrives here as its text.
         */
        @SerializedName(value = "count",alternate = "patientCount")
        String count;
        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
