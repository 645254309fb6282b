/*
 * Carries one doctor's qualification record as Strings: identity, title, department, hospital, two
 * certificate URLs, status, type, admin flag and score, each bound from a JSON key through
 * @SerializedName. It also implements Parcelable so a record can travel between Android
 * components. writeToParcel writes all seventeen strings in declaration order, and the Parcel
 * constructor reads them back in that same order. With no setters, values come from
 * deserialization, a Parcel, or direct field writes within the package.
 */
package com.solrevik.doctor.data.doctor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QualificationInfo implements Parcelable {
    @SerializedName("id")
    String id;
    @SerializedName("code")
    String code;
    @SerializedName("name")
    String name;
    @SerializedName("title")
    String title;
    @SerializedName("depName")
    String depName;//医生科室
    @SerializedName("certificateUrl1")
    String certificateUrl1;
    /**
     * The JSON key is spelled cratetime while the field is crateTime, and only the annotation
     * binds them. Renaming the field alone is harmless, but changing the key string would leave
     * the field null.
     */
    @SerializedName("cratetime")
    String crateTime;
    @SerializedName("hospitalId")
    String hospitalId;//医院id
    @SerializedName("status")
    String status;
    @SerializedName("userId")
    String userId;
    @SerializedName("certificateUrl2")
    String certificateUrl2;
    @SerializedName("address")
    String address;
    @SerializedName("hospitalName")
    String hospitalName;
    /**
     * Likewise, the key evaluationSocre maps onto evaluationScore, and the getter returns the
     * score as text.
     */
    @SerializedName("evaluationSocre")
    String evaluationScore;
    @SerializedName("picURL")
    String picURL;
    @SerializedName("type")
    String type;
    @SerializedName("isAdmin")
    String isAdmin;
    public QualificationInfo() {
    }

    /**
     * The read order must match writeToParcel exactly, with seventeen readString calls. A new
     * field must go at the same position on both sides, or every later field shifts. For example,
     * a value inserted after name on the write side only would be read into title.
     */
    protected QualificationInfo(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
        title = in.readString();
        depName = in.readString();
        certificateUrl1 = in.readString();
        crateTime = in.readString();
        hospitalId = in.readString();
        status = in.readString();
        userId = in.readString();
        certificateUrl2 = in.readString();
        address = in.readString();
        hospitalName = in.readString();
        evaluationScore = in.readString();
        picURL = in.readString();
        type = in.readString();
        isAdmin = in.readString();
    }

    public static final Creator<QualificationInfo> CREATOR = new Creator<QualificationInfo>() {
        @Override
        public QualificationInfo createFromParcel(Parcel in) {
            return new QualificationInfo(in);
        }

        @Override
        public QualificationInfo[] newArray(int size) {
            return new QualificationInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDepName() {
        return depName;
    }

    public String getCertificateUrl1() {
        return certificateUrl1;
    }

    public String getCrateTime() {
        return crateTime;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getCertificateUrl2() {
        return certificateUrl2;
    }

    public String getAddress() {
        return address;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getEvaluationScore() {
        return evaluationScore;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(depName);
        dest.writeString(certificateUrl1);
        dest.writeString(crateTime);
        dest.writeString(hospitalId);
        dest.writeString(status);
        dest.writeString(userId);
        dest.writeString(certificateUrl2);
        dest.writeString(address);
        dest.writeString(hospitalName);
        dest.writeString(evaluationScore);
        dest.writeString(picURL);
        dest.writeString(type);
        dest.writeString(isAdmin);
    }
}
