/*
 * Holds one Gson-parsed response with two tag lists and a display name. Each getter returns its
 * parsed field as it is, so it is null when the JSON lacked that key.
 */
package com.solrevik.doctor.activity.doctor.patientmanage.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatTagsResult {
    @SerializedName("queryPatTags")
    List<TagInfo> queryPatTags;
    @SerializedName("queryDocAllPatTags")
    List<TagInfo> queryDocAllPatTags;
    @SerializedName("showName")
    String showName;

    public String getShowName() {
        return showName;
    }

    public List<TagInfo> getQueryPatTags() {
        return queryPatTags;
    }

    public List<TagInfo> getQueryDocAllPatTags() {
        return queryDocAllPatTags;
    }
}
