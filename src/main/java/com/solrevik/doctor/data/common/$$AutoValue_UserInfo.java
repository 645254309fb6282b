/*
 * Holds the eighteen string fields of a UserInfo as an immutable value. The package-private
 * constructor stores each argument once, and every accessor returns its field. equals, hashCode
 * and toString all work from the same fields in the same order, and any field may be null. The
 * class is abstract and extends UserInfo, so instances come from subclasses that call this
 * constructor, such as $AutoValue_UserInfo in this package. The @SerializedName names on the
 * accessors match the JSON keys that the Gson adapter in that subclass writes and reads.
 */
package com.solrevik.doctor.data.common;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
abstract class $$AutoValue_UserInfo extends UserInfo {

  /**
   * Every field is final and nullable and is assigned only in the constructor, so an instance's
   * equality and hash stay fixed once it is built.
   */
  private final String userId;
  private final String hospitalName;
  private final String hospitalId;
  private final String docTorId;
  private final String memberId;
  private final String phone;
  private final String sex;
  private final String realName;
  private final String birthday;
  private final String avatar;
  private final String nickName;
  private final String type;
  private final String idCard;
  private final String isPaint;
  private final String isDoctor;
  private final String token;
  private final String rongCloudToken;
  private final String payToken;

  /**
   * Takes the values in field declaration order. Callers must pass them in exactly this order,
   * since all are Strings and a swap would still compile. No argument is checked, so a null is
   * stored as null.
   */
  $$AutoValue_UserInfo(
      @Nullable String userId,
      @Nullable String hospitalName,
      @Nullable String hospitalId,
      @Nullable String docTorId,
      @Nullable String memberId,
      @Nullable String phone,
      @Nullable String sex,
      @Nullable String realName,
      @Nullable String birthday,
      @Nullable String avatar,
      @Nullable String nickName,
      @Nullable String type,
      @Nullable String idCard,
      @Nullable String isPaint,
      @Nullable String isDoctor,
      @Nullable String token,
      @Nullable String rongCloudToken,
      @Nullable String payToken) {
    this.userId = userId;
    this.hospitalName = hospitalName;
    this.hospitalId = hospitalId;
    this.docTorId = docTorId;
    this.memberId = memberId;
    this.phone = phone;
    this.sex = sex;
    this.realName = realName;
    this.birthday = birthday;
    this.avatar = avatar;
    this.nickName = nickName;
    this.type = type;
    this.idCard = idCard;
    this.isPaint = isPaint;
    this.isDoctor = isDoctor;
    this.token = token;
    this.rongCloudToken = rongCloudToken;
    this.payToken = payToken;
  }

  @Nullable
  @SerializedName("userId")
  @Override
  public String userId() {
    return userId;
  }

  @Nullable
  @SerializedName("hospitalName")
  @Override
  public String hospitalName() {
    return hospitalName;
  }

  @Nullable
  @SerializedName("hospitalId")
  @Override
  public String hospitalId() {
    return hospitalId;
  }

  @Nullable
  @SerializedName("docTorId")
  @Override
  public String docTorId() {
    return docTorId;
  }

  @Nullable
  @SerializedName("memberId")
  @Override
  public String memberId() {
    return memberId;
  }

  @Nullable
  @SerializedName("phone")
  @Override
  public String phone() {
    return phone;
  }

  @Nullable
  @SerializedName("sex")
  @Override
  public String sex() {
    return sex;
  }

  @Nullable
  @SerializedName("realName")
  @Override
  public String realName() {
    return realName;
  }

  @Nullable
  @SerializedName("birthday")
  @Override
  public String birthday() {
    return birthday;
  }

  @Nullable
  @SerializedName("avatar")
  @Override
  public String avatar() {
    return avatar;
  }

  @Nullable
  @SerializedName("nickName")
  @Override
  public String nickName() {
    return nickName;
  }

  @Nullable
  @SerializedName("type")
  @Override
  public String type() {
    return type;
  }

  @Nullable
  @SerializedName("idCard")
  @Override
  public String idCard() {
    return idCard;
  }

  @Nullable
  @SerializedName("isPaint")
  @Override
  public String isPaint() {
    return isPaint;
  }

  @Nullable
  @SerializedName("isDoctor")
  @Override
  public String isDoctor() {
    return isDoctor;
  }

  @Nullable
  @SerializedName("token")
  @Override
  public String token() {
    return token;
  }

  @Nullable
  @SerializedName("rongCloudToken")
  @Override
  public String rongCloudToken() {
    return rongCloudToken;
  }

  @Nullable
  @SerializedName("payToken")
  @Override
  public String payToken() {
    return payToken;
  }

  @Override
  public String toString() {
    // Lists every field as name=value in declaration order and prints null fields as the word
    // null, e.g. UserInfo{userId=null, hospitalName=null, ...}.
    return "UserInfo{"
        + "userId=" + userId + ", "
        + "hospitalName=" + hospitalName + ", "
        + "hospitalId=" + hospitalId + ", "
        + "docTorId=" + docTorId + ", "
        + "memberId=" + memberId + ", "
        + "phone=" + phone + ", "
        + "sex=" + sex + ", "
        + "realName=" + realName + ", "
        + "birthday=" + birthday + ", "
        + "avatar=" + avatar + ", "
        + "nickName=" + nickName + ", "
        + "type=" + type + ", "
        + "idCard=" + idCard + ", "
        + "isPaint=" + isPaint + ", "
        + "isDoctor=" + isDoctor + ", "
        + "token=" + token + ", "
        + "rongCloudToken=" + rongCloudToken + ", "
        + "payToken=" + payToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // The same instance is equal without comparing any fields.
    if (o == this) {
      return true;
    }
    // Any UserInfo is accepted, not only this class. The other object's values are read through
    // its accessors, so what those accessors return is what gets compared.
    if (o instanceof UserInfo) {
      UserInfo that = (UserInfo) o;
      // Fields are compared pairwise: null matches only null, and non-null values are compared
      // with String.equals. The && chain stops at the first mismatch.
      return ((this.userId == null) ? (that.userId() == null) : this.userId.equals(that.userId()))
           && ((this.hospitalName == null) ? (that.hospitalName() == null) : this.hospitalName.equals(that.hospitalName()))
           && ((this.hospitalId == null) ? (that.hospitalId() == null) : this.hospitalId.equals(that.hospitalId()))
           && ((this.docTorId == null) ? (that.docTorId() == null) : this.docTorId.equals(that.docTorId()))
           && ((this.memberId == null) ? (that.memberId() == null) : this.memberId.equals(that.memberId()))
           && ((this.phone == null) ? (that.phone() == null) : this.phone.equals(that.phone()))
           && ((this.sex == null) ? (that.sex() == null) : this.sex.equals(that.sex()))
           && ((this.realName == null) ? (that.realName() == null) : this.realName.equals(that.realName()))
           && ((this.birthday == null) ? (that.birthday() == null) : this.birthday.equals(that.birthday()))
           && ((this.avatar == null) ? (that.avatar() == null) : this.avatar.equals(that.avatar()))
           && ((this.nickName == null) ? (that.nickName() == null) : this.nickName.equals(that.nickName()))
           && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && ((this.idCard == null) ? (that.idCard() == null) : this.idCard.equals(that.idCard()))
           && ((this.isPaint == null) ? (that.isPaint() == null) : this.isPaint.equals(that.isPaint()))
           && ((this.isDoctor == null) ? (that.isDoctor() == null) : this.isDoctor.equals(that.isDoctor()))
           && ((this.token == null) ? (that.token() == null) : this.token.equals(that.token()))
           && ((this.rongCloudToken == null) ? (that.rongCloudToken() == null) : this.rongCloudToken.equals(that.rongCloudToken()))
           && ((this.payToken == null) ? (that.payToken() == null) : this.payToken.equals(that.payToken()));
    }
    // Anything that is not a UserInfo, including null, is unequal.
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in the
    // field's hash, using 0 for null; int overflow simply wraps. Example: with userId "a" (hash
    // 97), the first step gives 1000003 ^ 97 = 999970, and each of the seventeen later fields
    // multiplies again. Because it uses the same fields and the same null rule as equals, equal
    // objects get equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= (userId == null) ? 0 : this.userId.hashCode();
    h *= 1000003;
    h ^= (hospitalName == null) ? 0 : this.hospitalName.hashCode();
    h *= 1000003;
    h ^= (hospitalId == null) ? 0 : this.hospitalId.hashCode();
    h *= 1000003;
    h ^= (docTorId == null) ? 0 : this.docTorId.hashCode();
    h *= 1000003;
    h ^= (memberId == null) ? 0 : this.memberId.hashCode();
    h *= 1000003;
    h ^= (phone == null) ? 0 : this.phone.hashCode();
    h *= 1000003;
    h ^= (sex == null) ? 0 : this.sex.hashCode();
    h *= 1000003;
    h ^= (realName == null) ? 0 : this.realName.hashCode();
    h *= 1000003;
    h ^= (birthday == null) ? 0 : this.birthday.hashCode();
    h *= 1000003;
    h ^= (avatar == null) ? 0 : this.avatar.hashCode();
    h *= 1000003;
    h ^= (nickName == null) ? 0 : this.nickName.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (idCard == null) ? 0 : this.idCard.hashCode();
    h *= 1000003;
    h ^= (isPaint == null) ? 0 : this.isPaint.hashCode();
    h *= 1000003;
    h ^= (isDoctor == null) ? 0 : this.isDoctor.hashCode();
    h *= 1000003;
    h ^= (token == null) ? 0 : this.token.hashCode();
    h *= 1000003;
    h ^= (rongCloudToken == null) ? 0 : this.rongCloudToken.hashCode();
    h *= 1000003;
    h ^= (payToken == null) ? 0 : this.payToken.hashCode();
    return h;
  }

}
