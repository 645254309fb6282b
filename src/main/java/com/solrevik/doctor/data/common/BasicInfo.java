/*
 * Parcelable option holding only a name, which Gson fills from the name key; the parcel carries
 * that single string and nothing else.
 */
package com.solrevik.doctor.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 基础选项（科室等），可在界面间传递
 */
public class BasicInfo implements Parcelable {
    @SerializedName("name")
    String name;

    public BasicInfo() {
    }

    /**
     * Reads the one string that writeToParcel writes; a subclass adding fields must write and read
     * them after name.
     */
    protected BasicInfo(Parcel in) {
        this.name = in.readString();
    }

    /**
     * Builds a plain BasicInfo even when the parcel came from a subclass.
     */
    public static final Creator<BasicInfo> CREATOR = new Creator<BasicInfo>() {
        @Override
        public BasicInfo createFromParcel(Parcel source) {
            return new BasicInfo(source);
        }

        @Override
        public BasicInfo[] newArray(int size) {
            return new BasicInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }
}
