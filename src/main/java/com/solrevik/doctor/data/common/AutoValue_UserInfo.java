/*
 * Adds Parcel support to the user-info value: writeToParcel writes its 18 nullable string
 * properties, and CREATOR rebuilds an instance from them. For each property in constructor order,
 * the parcel holds an int flag followed by the string when present: 0 then the value, or 1 alone
 * for null. Writer and reader must keep the same order and flag meaning, or every later read
 * shifts.
 */
package com.solrevik.doctor.data.common;

import android.os.Parcel;
import android.os.Parcelable;
import java.lang.Override;
import java.lang.String;

final class AutoValue_UserInfo extends $AutoValue_UserInfo {
  /**
   * Parcelable requires a static field with exactly this name for the class to be read back from a
   * parcel.
   */
  public static final Parcelable.Creator<AutoValue_UserInfo> CREATOR = new Parcelable.Creator<AutoValue_UserInfo>() {
    @Override
    public AutoValue_UserInfo createFromParcel(Parcel in) {
      // Java evaluates the arguments left to right, so each readInt/readString pair lines up with
      // its write. For example, userId "42" and a null hospitalName are written as 0, "42", 1 and
      // read back as "42" then null.
      return new AutoValue_UserInfo(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null
      );
    }

    // Returns an array of the requested size filled with nulls.
    @Override
    public AutoValue_UserInfo[] newArray(int size) {
      return new AutoValue_UserInfo[size];
    }
  };

  /**
   * Parameter order must match both the reads in createFromParcel and the writes in writeToParcel.
   */
  AutoValue_UserInfo(String userId, String hospitalName, String hospitalId, String docTorId, String memberId, String phone, String sex, String realName, String birthday, String avatar, String nickName, String type, String idCard, String isPaint, String isDoctor, String token, String rongCloudToken, String payToken) {
    super(userId, hospitalName, hospitalId, docTorId, memberId, phone, sex, realName, birthday, avatar, nickName, type, idCard, isPaint, isDoctor, token, rongCloudToken, payToken);
  }

  /**
   * flags is ignored; only the flag ints and the strings are written.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Flag 1 marks null with no string after it; reading a string that was never written would
    // misalign the rest.
    if (userId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(userId());
    }
    if (hospitalName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(hospitalName());
    }
    if (hospitalId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(hospitalId());
    }
    if (docTorId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(docTorId());
    }
    if (memberId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(memberId());
    }
    if (phone() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(phone());
    }
    if (sex() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(sex());
    }
    if (realName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(realName());
    }
    if (birthday() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(birthday());
    }
    if (avatar() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(avatar());
    }
    if (nickName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(nickName());
    }
    if (type() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(type());
    }
    if (idCard() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(idCard());
    }
    if (isPaint() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(isPaint());
    }
    if (isDoctor() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(isDoctor());
    }
    if (token() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(token());
    }
    if (rongCloudToken() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(rongCloudToken());
    }
    if (payToken() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(payToken());
    }
  }

  /**
   * 0 means the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
