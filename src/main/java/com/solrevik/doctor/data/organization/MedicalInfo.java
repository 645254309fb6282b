/*
 * Describes one staff member of a medical group: Gson fills it from JSON, and it is passed between
 * Android components as a Parcelable. The parcel constructor and writeToParcel move the same
 * fourteen string fields in the same order. The nested service list is read from JSON but is not
 * part of the parcel, so a copy rebuilt through CREATOR has serverItems null.
 */
package com.solrevik.doctor.data.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicalInfo implements Parcelable {
    @SerializedName("userId")
    String userId;
    @SerializedName("headPictureURL")
    String headPictureURL;
    @SerializedName("name")
    String name;
    @SerializedName("position")
    String position;
    @SerializedName("positionId")
    String positionId;
    @SerializedName("tel")
    String tel;
    /**
     * isCheck, isAsk and isVisit are typed String, so callers test their text value rather than a
     * boolean.
     */
    @SerializedName("isCheck")
    String isCheck;
    @SerializedName("authenticationId")
    String authenticationId;
    /**
     * Filled from this member's own "data" array. The same key name appears on MedicalGroupInfo,
     * but there it maps to a list of a different type.
     */
    @SerializedName("data")
    List<ServerItem> serverItems;
    @SerializedName("sex")
    String sex;
    @SerializedName("twoDimensionCode")
    String twoDimensionCode;

    @SerializedName("hospitalId")
    String hospitalId;
    @SerializedName("depName")
    String depName;
    @SerializedName("isAsk")
    String isAsk;
    @SerializedName("isVisit")
    String isVisit;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both methods; otherwise every later field is read from the wrong slot.
     */
    protected MedicalInfo(Parcel in) {
        userId = in.readString();
        headPictureURL = in.readString();
        name = in.readString();
        position = in.readString();
        positionId = in.readString();
        tel = in.readString();
        isCheck = in.readString();
        authenticationId = in.readString();
        sex = in.readString();
        twoDimensionCode = in.readString();
        hospitalId = in.readString();
        depName = in.readString();
        isAsk = in.readString();
        isVisit = in.readString();
    }

    /**
     * No-argument constructor for building an instance without a parcel, as Gson does when
     * deserializing.
     */
    public MedicalInfo() {
    }

    /**
     * Android reads this static field to rebuild instances from a parcel; newArray lets it
     * allocate typed arrays.
     */
    public static final Creator<MedicalInfo> CREATOR = new Creator<MedicalInfo>() {
        @Override
        public MedicalInfo createFromParcel(Parcel in) {
            return new MedicalInfo(in);
        }

        @Override
        public MedicalInfo[] newArray(int size) {
            return new MedicalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(headPictureURL);
        dest.writeString(name);
        dest.writeString(position);
        dest.writeString(positionId);
        dest.writeString(tel);
        dest.writeString(isCheck);
        dest.writeString(authenticationId);
        dest.writeString(sex);
        dest.writeString(twoDimensionCode);
        dest.writeString(hospitalId);
        dest.writeString(depName);
        dest.writeString(isAsk);
        dest.writeString(isVisit);
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadPictureURL() {
        return headPictureURL;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getTel() {
        return tel;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public List<ServerItem> getServerItems() {
        return serverItems;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSex() {
        return sex;
    }

    public String getTwoDimensionCode() {
        return twoDimensionCode;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getDepName() {
        return depName;
    }

    public String getIsAsk() {
        return isAsk;
    }

    public String getIsVisit() {
        return isVisit;
    }

    /**
     * Holder for one service entry of the member, with id, name and status strings read from JSON.
     */
    private class ServerItem {
        @SerializedName("serviceId")
        String serviceId;
        @SerializedName("serviceName")
        String serviceName;
        @SerializedName("status")
        String status;

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getStatus() {
            return status;
        }
    }
}
