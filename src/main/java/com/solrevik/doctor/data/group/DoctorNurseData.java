/*
 * Holds one team response: a list of DoctorNurseItem entries plus the extra values groupId and
 * groupName. All three are read-only through getters, and each is null or 0 if not supplied.
 */
package com.solrevik.doctor.data.group;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 团队成员（或申请人）列表，groupId 为新申请人数，groupName 为团队二维码的内容
 */
public class DoctorNurseData extends BasicInfo {

    private ArrayList<DoctorNurseItem> items;
    private int groupId;
    private String groupName;

    public ArrayList<DoctorNurseItem> getItems() {
        return items;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
