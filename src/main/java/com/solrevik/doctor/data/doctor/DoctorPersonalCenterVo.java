/*
 * Carries a doctor's profile and account figures from one JSON response, with every key equal to
 * its field name. Amounts such as balance, freezingAmount, accumulatedIncome and availableash stay
 * strings, so callers parse them before doing arithmetic. visitFee alone is an int. The class has
 * only getters and setters, so a missing key leaves its field at the Java default.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

public class DoctorPersonalCenterVo {
    /**
     * Each explicit name equals its field name, so renaming a field keeps the old key only while
     * this annotation stays unchanged.
     */
    @SerializedName("headPictureURL")
    String headPictureURL; //头像
    @SerializedName("name")
    String name; //名字
    @SerializedName("sex")
    String sex;  // 性别
    @SerializedName("position")
    String position; // 职位
    @SerializedName("deptName")
    String deptName; // 科室
    /**
     * Because visitFee is an int, it reads as 0 when the key is missing, so an absent fee cannot
     * be told apart from a fee of 0. The string fields stay null in the same case.
     */
    @SerializedName( "visitFee")
    int visitFee;   //上门费
    @SerializedName("serviceNum")
    String serviceNum; // 服务数量
    @SerializedName("address")
    String address;  // 地址
    @SerializedName("flagNum")
    String flagNum;  // 口碑
    @SerializedName("summary")
    String summary;  // 简介
    @SerializedName("twoBarCodesURL")
    String twoBarCodesURL; // 二维码
    /**
     * userId and hospId are ids held as strings, so compare them with equals and not with ==.
     */
    @SerializedName("userId")
    String userId; // 医生id
    /**
     * balance, freezingAmount, accumulatedIncome and availableash are stored as separate values
     * from the response. Nothing in this class computes one from another.
     */
    @SerializedName("balance")
    String balance; // 余额
    @SerializedName("freezingAmount")
    String freezingAmount; // 冻结金额
    @SerializedName("accumulatedIncome")
    String accumulatedIncome; // 累计收入
    /**
     * The key is spelled availableash, matching the field, so a response that uses any other
     * spelling leaves this field null.
     */
    @SerializedName("availableash")
    String availableash;   // 可提现
    @SerializedName("hospId")
    String hospId; //医院id
    @SerializedName("workTime")
    String workTime;    //从业时间
    @SerializedName("workExperience")
    String workExperience;   //执业经历


    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadPictureURL() {
        return headPictureURL;
    }

    public void setHeadPictureURL(String headPictureURL) {
        this.headPictureURL = headPictureURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFreezingAmount() {
        return freezingAmount;
    }

    public void setFreezingAmount(String freezingAmount) {
        this.freezingAmount = freezingAmount;
    }

    public int getVisitFee() {
        return visitFee;
    }

    public void setVisitFee(int visitFee) {
        this.visitFee = visitFee;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public String getAvailableash() {
        return availableash;
    }

    public void setAvailableash(String availableash) {
        this.availableash = availableash;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFlagNum() {
        return flagNum;
    }

    public void setFlagNum(String flagNum) {
        this.flagNum = flagNum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTwoBarCodesURL() {
        return twoBarCodesURL;
    }

    public void setTwoBarCodesURL(String twoBarCodesURL) {
        this.twoBarCodesURL = twoBarCodesURL;
    }

    public String getHospId() {
        return hospId;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public String getAccumulatedIncome() {
        return accumulatedIncome;
    }

    public void setAccumulatedIncome(String accumulatedIncome) {
        this.accumulatedIncome = accumulatedIncome;
    }
}
