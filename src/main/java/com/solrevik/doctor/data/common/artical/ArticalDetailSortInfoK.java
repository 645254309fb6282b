/*
 * Wraps a list of ArticalDetailSortInfo entries that Gson fills from the JSON key Content, even
 * though the Java field is named ContentValue.
 */
package com.solrevik.doctor.data.common.artical;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticalDetailSortInfoK {

    @SerializedName("Content")
    ArrayList<ArticalDetailSortInfo> ContentValue;

    public ArrayList<ArticalDetailSortInfo> getContentValue() {
        return ContentValue;
    }

    public void setContentValue(ArrayList<ArticalDetailSortInfo> contentValue) {
        ContentValue = contentValue;
    }
}
