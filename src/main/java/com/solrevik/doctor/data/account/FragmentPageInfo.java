/*
 * Read-only result that ResponseParser fills for both CUSTOM_INFO and ACCOUNT_BALANCE. Gson writes
 * each field from the data key of the same name and leaves absent ones null or 0. Department,
 * group and job each pair a display name with an id.
 */
package com.solrevik.doctor.data.account;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 医生的资质信息（完善资料）和个人信息（page 字段）
 */
public class FragmentPageInfo extends BasicInfo {

    /**
     * Typed as the base BasicInfo, so each image entry keeps only BasicInfo's fields and any extra
     * keys are dropped.
     */
    private ArrayList<BasicInfo> imageList;
    private String name;
    private String phone;
    private String roleName;
    private String sexName;
    private String departmentName;
    /**
     * Left at 0 when the key is absent, so a missing id can't be told apart from an id of 0; the
     * same holds for groupId and jobId.
     */
    private int departmentId;
    private String groupName;
    private int groupId;
    private String jobName;
    private int jobId;
    /**
     * Elements are plain BasicInfo, as in imageList, so keys beyond BasicInfo's fields are lost.
     */
    private ArrayList<BasicInfo> pageItems;
    private String pageLabel;
    private String pageCategory;
    private String pageUrl;
    private String pageTitle;
    private String pageSubtitle;
    private String pageKey;
    private String pageTag;
    private String pageNote;
    private String pageIcon;
    private String pageName;
    private String pageImage;
    /**
     * An int, so a fractional or non-numeric pageSize makes Gson throw and the whole parse return
     * null.
     */
    private int pageSize;

    public ArrayList<BasicInfo> getImageList() {
        return imageList;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSexName() {
        return sexName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getJobName() {
        return jobName;
    }

    public int getJobId() {
        return jobId;
    }

    public ArrayList<BasicInfo> getPageItems() {
        return pageItems;
    }

    public String getPageLabel() {
        return pageLabel;
    }

    public String getPageCategory() {
        return pageCategory;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageSubtitle() {
        return pageSubtitle;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getPageTag() {
        return pageTag;
    }

    public String getPageNote() {
        return pageNote;
    }

    public String getPageIcon() {
        return pageIcon;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageImage() {
        return pageImage;
    }

    public int getPageSize() {
        return pageSize;
    }
}
