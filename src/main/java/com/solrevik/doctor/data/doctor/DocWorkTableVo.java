/*
 * Gson-mapped snapshot of counts, flags, an advertisement list and a notice object, exposed
 * through getters only. The three count fields are ints, so absent keys read as 0, while isAdmin,
 * isServiceSet and docTodayIncome are Strings that stay null when absent. The nested AdObject and
 * OrgNoticeVo are static classes, so they can be created without a DocWorkTableVo instance.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 医生工作台数据
 */
public class DocWorkTableVo {
    @SerializedName("isAdmin")
    String isAdmin;
    @SerializedName("countTodayOrder")
    int countTodayOrder;
    @SerializedName("countTodayAsk")
    int countTodayAsk;
    @SerializedName("countTodayFans")
    int countTodayFans;
    @SerializedName("docTodayIncome")
    String docTodayIncome;
    @SerializedName("isServiceSet")
    String isServiceSet;
    /**
     * Gson builds the list from the JSON array, one AdObject per element; an empty array gives an
     * empty list and a missing key leaves null, so callers check before iterating.
     */
    @SerializedName("advertisement")
    List<AdObject> advertisement;//轮播广告
    @SerializedName("noticeList")
    OrgNoticeListVo noticeList;//公告

    public String getIsAdmin() {
        return isAdmin;
    }

    public int getCountTodayOrder() {
        return countTodayOrder;
    }

    public int getCountTodayAsk() {
        return countTodayAsk;
    }

    public int getCountTodayFans() {
        return countTodayFans;
    }

    public String getDocTodayIncome() {
        return docTodayIncome;
    }

    public String getIsServiceSet() {
        return isServiceSet;
    }

    public List<AdObject> getAdvertisement() {
        return advertisement;
    }

    public OrgNoticeListVo getNoticeList() {
        return noticeList;
    }

    public static class AdObject {
        @SerializedName("linkUrl")
        String linkUrl;
        @SerializedName("picUrl")
        String picUrl;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    public static class OrgNoticeVo {
        @SerializedName("title")
        String title;
        @SerializedName("url")
        String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
