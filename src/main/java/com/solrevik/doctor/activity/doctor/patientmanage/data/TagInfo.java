/*
 * Carries one patient tag that Gson parses from JSON and that Android can pass between components
 * as a Parcelable. setChecked and setTagName return this, so calls can be chained. The checked
 * flag is written to and read from the parcel along with the other three fields.
 */
package com.solrevik.doctor.activity.doctor.patientmanage.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TagInfo implements Parcelable {
    @SerializedName("tagId")
    String tagId;
    @SerializedName("tagName")
    String tagName;
    /**
     * Gson fills this from either the patNum key or the patUnderTagNum key; if both appear, the
     * one read last wins.
     */
    @SerializedName(value = "patNum", alternate = "patUnderTagNum")
    int patNum;
    boolean checked;

    public TagInfo() {

    }

    public TagInfo setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getPatNum() {
        return patNum;
    }

    public TagInfo setTagName(String name) {
        this.tagName = name;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Two tags are equal when both names are null or the names match; tagId, patNum and
        // checked are ignored, so two tags with different ids but one name compare equal.
        if (obj instanceof TagInfo) {
            TagInfo tagInfo = (TagInfo) obj;
            if (tagName == null) {
                if (tagInfo.tagName == null) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return tagName.equals(tagInfo.tagName);
            }
        }
        return false;
    }

    /*------------------------------------Parcelable---------------------------------------*/


    public TagInfo(Parcel in) {
        // Fields are read in the same order writeToParcel writes them; changing one order without
        // the other shifts every later value onto the wrong field.
        this.tagId = in.readString();
        this.tagName = in.readString();
        this.patNum = in.readInt();
        // checked travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeInt(patNum);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Lets Android rebuild single TagInfo objects and arrays of them from a parcel.
     */
    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
