/*
 * Holds a picture URL, a name, a score, a count and a list of AssentmentInfo items read from JSON.
 * Each of the first four fields also accepts an alternate key (hospPic, hospName, hospScore,
 * scorePeopleNum), so one class can read either response shape.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;
import com.solrevik.doctor.data.common.AssentmentInfo;

import java.util.List;

public class DoctorEvaluateVo {
    @SerializedName(alternate = "hospPic" , value = "headPictureURL")
    String headPictureURL; // 医生图像
    @SerializedName(alternate = "hospName" , value = "name")
    String name; // 医生名字
    /**
     * The Java name differs from both keys: score or hospScore fills evaluationScore, and Gson
     * writes it back as score.
     */
    @SerializedName(alternate = "hospScore" , value = "score")
    String evaluationScore; // 评价分数
    /**
     * In the same way, evaluateNum or scorePeopleNum fills evaluateCount, and the value stays a
     * string.
     */
    @SerializedName(alternate = "scorePeopleNum" , value = "evaluateNum")
    String evaluateCount; // 评价人数
    @SerializedName("list")
    List<AssentmentInfo> assentmentInfos; // 评价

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

    public String getEvaluationScore() {
        return evaluationScore;
    }

    public void setEvaluationScore(String evaluationScore) {
        this.evaluationScore = evaluationScore;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public List<AssentmentInfo> getAssentmentInfos() {
        return assentmentInfos;
    }

    public void setAssentmentInfos(List<AssentmentInfo> assentmentInfos) {
        this.assentmentInfos = assentmentInfos;
    }
}
