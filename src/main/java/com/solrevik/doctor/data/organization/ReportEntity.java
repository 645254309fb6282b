/*
 * Carries one record both as Gson reads it from JSON and as Android passes it between components
 * in a Parcel. Four fields accept either of two JSON keys through alternate names. All fifteen
 * fields are Strings that are written to and read from the Parcel in one fixed sequence.
 */
package com.solrevik.doctor.data.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 报道实体
 */

public class ReportEntity implements Parcelable {
    @SerializedName("id")
    String id;//    报到单id
    @SerializedName("userId")
    String userId;
    /**
     * With alternate, Gson fills reportType from either reportType or classType, and if one object
     * holds both keys the value read last is kept; the three other alternate-named fields below
     * work the same way.
     */
    @SerializedName(value = "reportType", alternate = "classType")
    String reportType;//    报到类型
    @SerializedName("visitingTime")
    String visitingTime;//    就诊时间
    @SerializedName(value = "symptomDescription", alternate = "reportDescription")
    String symptomDescription;//    报到描述
    @SerializedName(value = "picturePath", alternate = "imgUrl")
    String picturePath;//    图片
    @SerializedName(value = "sendingTime", alternate = "visitDate")
    String sendingTime;//    发送时间
    @SerializedName("readType")
    String readType;//    阅读状态
    @SerializedName("analysisContent")
    String analysisContent;//分析内容
    @SerializedName("proposalContent")
    String proposalContent;//建议内容
    @SerializedName("mobile")
    String mobile;//    手机号码
    /**
     * isRead and isDeleted are held as Strings, so callers compare text rather than booleans.
     */
    @SerializedName("isRead")
    String isRead;//    是否已读
    @SerializedName("isDeleted")
    String isDeleted;//    是否被删除
    @SerializedName("linkPath")
    String linkPath;//    链接地址
    @SerializedName("recordUrl")
    String recordUrl;

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getVisitingTime() {
        return visitingTime;
    }

    public void setVisitingTime(String visitingTime) {
        this.visitingTime = visitingTime;
    }

    public String getSymptomDescription() {
        return symptomDescription;
    }

    public void setSymptomDescription(String symptomDescription) {
        this.symptomDescription = symptomDescription;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getSendingTime() {
        return sendingTime;
    }

    public void setSendingTime(String sendingTime) {
        this.sendingTime = sendingTime;
    }

    public String getReadType() {
        return readType;
    }

    public void setReadType(String readType) {
        this.readType = readType;
    }

    public String getAnalysisContent() {
        return analysisContent;
    }

    public void setAnalysisContent(String analysisContent) {
        this.analysisContent = analysisContent;
    }

    public String getProposalContent() {
        return proposalContent;
    }

    public void setProposalContent(String proposalContent) {
        this.proposalContent = proposalContent;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    /**
     * Static accessor that returns the same CREATOR instance the Parcelable machinery uses.
     */
    public static Creator<ReportEntity> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the Parcel carries no special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fifteen strings in a fixed order that the Parcel constructor reads back one
        // by one. mobile and recordUrl come last here, not where they are declared. Moving or
        // adding a write without the matching read shifts every later field.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.reportType);
        dest.writeString(this.visitingTime);
        dest.writeString(this.symptomDescription);
        dest.writeString(this.picturePath);
        dest.writeString(this.sendingTime);
        dest.writeString(this.readType);
        dest.writeString(this.analysisContent);
        dest.writeString(this.proposalContent);
        dest.writeString(this.isRead);
        dest.writeString(this.isDeleted);
        dest.writeString(this.linkPath);
        dest.writeString(this.mobile);
        dest.writeString(this.recordUrl);
    }

    /**
     * Rebuilds an instance by reading strings in exactly the order writeToParcel wrote them. A
     * Parcel holds no field names, so position alone decides which value lands in which field. A
     * null written by writeString reads back as null.
     */
    protected ReportEntity(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.reportType = in.readString();
        this.visitingTime = in.readString();
        this.symptomDescription = in.readString();
        this.picturePath = in.readString();
        this.sendingTime = in.readString();
        this.readType = in.readString();
        this.analysisContent = in.readString();
        this.proposalContent = in.readString();
        this.isRead = in.readString();
        this.isDeleted = in.readString();
        this.linkPath = in.readString();
        this.mobile = in.readString();
        this.recordUrl = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the type; createFromParcel delegates
     * to the protected constructor and newArray makes typed arrays of the requested size.
     */
    public static final Creator<ReportEntity> CREATOR = new Creator<ReportEntity>() {
        @Override
        public ReportEntity createFromParcel(Parcel source) {
            return new ReportEntity(source);
        }

        @Override
        public ReportEntity[] newArray(int size) {
            return new ReportEntity[size];
        }
    };
}
