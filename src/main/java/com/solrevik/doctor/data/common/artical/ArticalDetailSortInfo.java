/*
 * Holds two ints (Sort, ContentType) and one string (ContentValue), read from JSON under those
 * same keys and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the three fields in the same order, because a Parcel is read back by
 * position and not by name.
 */
package com.solrevik.doctor.data.common.artical;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticalDetailSortInfo implements Parcelable{

    @SerializedName("Sort")
    int Sort;

    @SerializedName("ContentType")
    int ContentType;

    @SerializedName("ContentValue")
    String ContentValue;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor's reads. For example, Sort 2 and ContentType 1 are
        // written as int 2, then int 1, then the string.
        dest.writeInt(this.Sort);
        dest.writeInt(this.ContentType);
        dest.writeString(this.ContentValue);

    }

    public ArticalDetailSortInfo() {
    }

    protected ArticalDetailSortInfo(Parcel in) {


        this.Sort = in.readInt();
        this.ContentType = in.readInt();
        this.ContentValue = in.readString();


    }

    /**
     * Android looks up this field by the exact name CREATOR when it rebuilds single instances or
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ArticalDetailSortInfo> CREATOR = new Parcelable.Creator<ArticalDetailSortInfo>() {
        @Override
        public ArticalDetailSortInfo createFromParcel(Parcel source) {
            return new ArticalDetailSortInfo(source);
        }

        @Override
        public ArticalDetailSortInfo[] newArray(int size) {
            return new ArticalDetailSortInfo[size];
        }
    };

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public String getContentValue() {
        return ContentValue;
    }

    public void setContentValue(String contentValue) {
        ContentValue = contentValue;
    }
}
