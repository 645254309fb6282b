/*
 * Holds the workbench payload for a hospital account as Gson builds it from JSON: some top-level
 * flags and identifiers, plus two nested objects. One nested object carries today's counters,
 * income text, advertisements and notices. The other carries the hospital's profile details and
 * its own notice list. Every member is a plain field with a getter and setter, so nothing is
 * computed here. Any part missing from the JSON is left null by Gson, or 0 for ints, and callers
 * must handle that.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;
import com.solrevik.doctor.data.doctor.DocWorkTableVo;
import com.solrevik.doctor.data.doctor.OrgNoticeListVo;

import java.util.List;

public class HospitalWorkTableVo {

    /**
     * Kept as a String rather than a boolean, so callers compare it against the text value the
     * server sends.
     */
    @SerializedName("isAdmin")
    String isAdmin;
    @SerializedName("hospitalId")
    String hospitalId;

    /**
     * Null when the response has no "hosWorkTableDTO" key, so check it before reading any counter.
     */
    @SerializedName("hosWorkTableDTO")
    HosWorkTableDTO hosWorkTableDTO;

    /**
     * Profile block of the response; like the counters block it stays null when its key is absent.
     */
    @SerializedName("hosWorkTableVo")
    HosWorkTableVo hosWorkTableVo;

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public HosWorkTableDTO getHosWorkTableDTO() {
        return hosWorkTableDTO;
    }

    public void setHosWorkTableDTO(HosWorkTableDTO hosWorkTableDTO) {
        this.hosWorkTableDTO = hosWorkTableDTO;
    }

    public HosWorkTableVo getHosWorkTableVo() {
        return hosWorkTableVo;
    }

    public void setHosWorkTableVo(HosWorkTableVo hosWorkTableVo) {
        this.hosWorkTableVo = hosWorkTableVo;
    }

    /**
     * Non-static inner class for the statistics block. Its int counters default to 0 when a key is
     * missing, while its String and list fields default to null.
     */
    public class HosWorkTableDTO {
        @SerializedName("countTodayVis")
        int countTodayVis;
        @SerializedName("countTodayOrder")
        int countTodayOrder;
        @SerializedName("countTodayFans")
        int countTodayFans;
        @SerializedName("countNewOrderByHos")
        int countNewOrderByHos;
        @SerializedName("countNewVisByHos")
        int countNewVisByHos;
        /**
         * Income arrives as text, so any arithmetic needs the caller to parse it first.
         */
        @SerializedName("hosTodayIncome")
        String hosTodayIncome;
        /**
         * Reuses the advertisement item type from the doctor workbench model, so both screens
         * share one item shape.
         */
        @SerializedName("advertisement")
        List<DocWorkTableVo.AdObject> advertisement;
        /**
         * HosWorkTableVo has a second notice list. The two are filled from separate JSON objects
         * and are not linked to each other.
         */
        @SerializedName("noticeList")
        OrgNoticeListVo noticeList;
        @SerializedName("isServiceSet")
        String isServiceSet;

        public String getIsServiceSet() {
            return isServiceSet;
        }

        public void setIsServiceSet(String isServiceSet) {
            this.isServiceSet = isServiceSet;
        }

        public OrgNoticeListVo getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(OrgNoticeListVo noticeList) {
            this.noticeList = noticeList;
        }

        public int getCountTodayVis() {
            return countTodayVis;
        }

        public void setCountTodayVis(int countTodayVis) {
            this.countTodayVis = countTodayVis;
        }

        public int getCountTodayOrder() {
            return countTodayOrder;
        }

        public void setCountTodayOrder(int countTodayOrder) {
            this.countTodayOrder = countTodayOrder;
        }

        public int getCountTodayFans() {
            return countTodayFans;
        }

        public void setCountTodayFans(int countTodayFans) {
            this.countTodayFans = countTodayFans;
        }

        public int getCountNewOrderByHos() {
            return countNewOrderByHos;
        }

        public void setCountNewOrderByHos(int countNewOrderByHos) {
            this.countNewOrderByHos = countNewOrderByHos;
        }

        public int getCountNewVisByHos() {
            return countNewVisByHos;
        }

        public void setCountNewVisByHos(int countNewVisByHos) {
            this.countNewVisByHos = countNewVisByHos;
        }

        public String getHosTodayIncome() {
            return hosTodayIncome;
        }

        public void setHosTodayIncome(String hosTodayIncome) {
            this.hosTodayIncome = hosTodayIncome;
        }

        public List<DocWorkTableVo.AdObject> getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(List<DocWorkTableVo.AdObject> advertisement) {
            this.advertisement = advertisement;
        }

    }

    /**
     * Inner class for the hospital profile block. Its first four fields have no annotation, so
     * Gson matches them by field name, and renaming one would change the JSON key it reads.
     */
    public class HosWorkTableVo {
        int evaluationScore;
        String picUrl;
        String name;
        String address;
        @SerializedName("noticeList")
        OrgNoticeListVo noticeList;

        public OrgNoticeListVo getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(OrgNoticeListVo noticeList) {
            this.noticeList = noticeList;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getEvaluationScore() {
            return evaluationScore;
        }

        public void setEvaluationScore(int evaluationScore) {
            this.evaluationScore = evaluationScore;
        }
    }

}
