/*
 * Models a health service package with its type, image, price, duration, sharing and status flags,
 * owning hospital and user, and a list of special services. The @SerializedName keys map JSON
 * fields for Gson. The Parcelable part lets a package pass between Android components:
 * writeToParcel flattens the String fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Flags such as isSpecial, isSelf and
 * orderStatus stay raw strings, and no method here interprets them.
 */
package com.solrevik.doctor.data.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solrevik.doctor.activity.organization.health.data.SpecialServer;

import java.util.List;

public class HealthPackager implements Parcelable {

    @SerializedName("id")
    String id;
    @SerializedName("pName")
    String pName;
    @SerializedName("typeId")
    String typeId;
    @SerializedName("typeName")
    String typeName;
    @SerializedName("pImage")
    String pImage;
    @SerializedName("serviceBase")
    String serviceBase;
    @SerializedName("price")
    String price;
    @SerializedName("duration")
    String duration;
    @SerializedName("createTime")
    String createTime;
    @SerializedName("sharing")
    String sharing;
    /**
     * The JSON key is deion, so the field and its accessors keep that name. Changing the
     * annotation would stop the value from binding.
     */
    @SerializedName("deion")
    String deion;
    @SerializedName("orderStatus")
    String orderStatus;
    @SerializedName("isSpecial")
    String isSpecial;

    @SerializedName("detailLink")
    String detailLink;
    @SerializedName("isSelf")
    String isSelf;
    /**
     * Held as JSON text and not parsed here.
     */
    @SerializedName("contentJson")
    String contentJson;

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    /**
     * No-argument constructor for code or deserializers that build an empty package and fill it
     * afterwards. Every field starts null.
     */
    public HealthPackager() {
    }

    /**
     * Reads the eighteen Strings in exactly the order writeToParcel writes them. Parcel values are
     * positional, so inserting, removing or reordering a field on one side alone shifts every
     * later value into the wrong field; for example, pName would then receive the typeId value.
     */
    protected HealthPackager(Parcel in) {
        id = in.readString();
        pName = in.readString();
        typeId = in.readString();
        typeName = in.readString();
        pImage = in.readString();
        serviceBase = in.readString();
        price = in.readString();
        duration = in.readString();
        createTime = in.readString();
        sharing = in.readString();
        deion = in.readString();
        orderStatus = in.readString();
        isSpecial = in.readString();
        // hospitalId and userId sit between isSpecial and detailLink in the stream, even though
        // they are declared near the end of the class. The order here, not the declaration order,
        // is what must match.
        hospitalId = in.readString();
        userId = in.readString();
        detailLink = in.readString();
        isSelf = in.readString();
        contentJson = in.readString();
    }

    /**
     * Keep this sequence identical to the Parcel constructor. A field added to the class is
     * carried across only if it is both written here and read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pName);
        dest.writeString(typeId);
        dest.writeString(typeName);
        dest.writeString(pImage);
        dest.writeString(serviceBase);
        dest.writeString(price);
        dest.writeString(duration);
        dest.writeString(createTime);
        dest.writeString(sharing);
        dest.writeString(deion);
        dest.writeString(orderStatus);
        dest.writeString(isSpecial);
        dest.writeString(hospitalId);
        dest.writeString(userId);
        dest.writeString(detailLink);
        dest.writeString(isSelf);
        dest.writeString(contentJson);
    }

    /**
     * Returning 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the exact name CREATOR to rebuild packages from a Parcel.
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<HealthPackager> CREATOR = new Creator<HealthPackager>() {
        @Override
        public HealthPackager createFromParcel(Parcel in) {
            return new HealthPackager(in);
        }

        @Override
        public HealthPackager[] newArray(int size) {
            return new HealthPackager[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getpImage() {
        return pImage;
    }

    public void setpImage(String pImage) {
        this.pImage = pImage;
    }

    public String getServiceBase() {
        return serviceBase;
    }

    public void setServiceBase(String serviceBase) {
        this.serviceBase = serviceBase;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSharing() {
        return sharing;
    }

    public void setSharing(String sharing) {
        this.sharing = sharing;
    }

    public String getDeion() {
        return deion;
    }

    public void setDeion(String deion) {
        this.deion = deion;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }


    /**
     * Bound from the serviceSpecial key as a list of SpecialServer items.
     */
    @SerializedName("serviceSpecial")
    List<SpecialServer> serviceSpecial;

    public List<SpecialServer> getServiceSpecial() {
        return serviceSpecial;
    }

    public void setServiceSpecial(List<SpecialServer> serviceSpecial) {
        this.serviceSpecial = serviceSpecial;
    }

    @SerializedName("hospitalId")
    String hospitalId;
    @SerializedName("userId")
    String userId;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
