/*
 * Wraps one list of DocWorkTableVo.OrgNoticeVo items, bound from the JSON key orgNoticelist; the
 * list stays null until set or parsed.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrgNoticeListVo {

    @SerializedName("orgNoticelist") List<DocWorkTableVo.OrgNoticeVo> orgNoticelist;

    public List<DocWorkTableVo.OrgNoticeVo> getOrgNoticelist() {
        return orgNoticelist;
    }

    public void setOrgNoticelist(List<DocWorkTableVo.OrgNoticeVo> orgNoticelist) {
        this.orgNoticelist = orgNoticelist;
    }
}
