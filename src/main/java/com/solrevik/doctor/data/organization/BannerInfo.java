/*
 * Carries one banner record from JSON, through Gson key names, and passes it between Android
 * components as a Parcelable. The Parcel constructor reads the nine fields in exactly the order
 * writeToParcel writes them. CREATOR, also returned by getCREATOR, rebuilds instances from a
 * parcel.
 */
package com.solrevik.doctor.data.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 保存图片信息的类
 */
public class BannerInfo implements Parcelable {

    @SerializedName("id")
    String id;

    @SerializedName("type")
    String type;

    @SerializedName("imageUrl")
    String imageUrl;

    @SerializedName("linkUrl")
    String linkUrl;

    /**
     * The JSON key is desp, not description; renaming the field does not change the mapping.
     */
    @SerializedName("desp")
    String description;

    @SerializedName("orderIndex")
    int orderIndex;

    /**
     * Bound to the key orgiId; a payload that uses a different key leaves this field null.
     */
    @SerializedName("orgiId")
    String orgId;

    @SerializedName("userId")
    String userId;

    @SerializedName("createTime")
    String createTime;

    /**
     * The public no-argument constructor leaves every field null or 0 until Gson or a caller fills
     * it.
     */
    public BannerInfo(){}

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the same static CREATOR instance declared below.
     */
    public static Creator<BannerInfo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    /**
     * The read order must match writeToParcel field by field; orderIndex is the only int, read in
     * sixth place. Swapping two reads would shift every later value into the wrong field.
     */
    protected BannerInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
        imageUrl = in.readString();
        linkUrl = in.readString();
        description = in.readString();
        orderIndex = in.readInt();
        orgId = in.readString();
        userId = in.readString();
        createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a new field must be added
     * at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
        dest.writeString(description);
        dest.writeInt(orderIndex);
        dest.writeString(orgId);
        dest.writeString(userId);
        dest.writeString(createTime);
    }
}
