/*
 * Represents one patient or fan row, filled by Gson, shown in an alphabetically grouped list and
 * in search suggestions, and passed between Android screens as a Parcelable. getBody picks the
 * display text by priority. getHeader turns that text and a preset pinnedHeaderName into a section
 * letter or "#", and compareTo orders rows by that letter. equals and hashCode use only id, so
 * rows with the same id count as one in sets. Alternate JSON keys let several endpoints fill the
 * same fields.
 */
package com.solrevik.doctor.data.organization;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.searchview.suggestions.model.SearchSuggestion;
import com.solrevik.doctor.view.stickyhead.entity.MultiItemEntity;

public class PatientInfo implements Parcelable, SearchSuggestion, MultiItemEntity, Comparable<PatientInfo> {
    /**
     * itemType values that tell the sticky-header list whether a row is a section header or a
     * patient entry.
     */
    public static final int TYPE_DATA = 2;
    public static final int TYPE_HEADER = 1;
    /**
     * Any of "patId", "id" or "patientId" fills this field, and it is the only input to equals and
     * hashCode.
     */
    @SerializedName(value = "patId", alternate = {"id", "patientId"})
    String id;
    @SerializedName(value = "showName", alternate = {"name"})
    String name;
    @SerializedName("userId")
    String userId;
    @SerializedName("limitStart")
    String limitStart;
    @SerializedName("limitEnd")
    String limitEnd;
    @SerializedName("doctorId")
    int doctorId;
    @SerializedName("realName")
    String realName;
    @SerializedName("remark")
    String remark;
    @SerializedName("phone")
    String phone;
    String pinyin;
    @SerializedName("age")
    String age;
    @SerializedName(value = "avatar", alternate = {"image"})
    String avatar;
    @SerializedName(value = "markStar", alternate = {"tagName"})
    String markStar;
    /**
     * The JSON key is spelled differently from the field name; Gson matches on the annotation
     * value.
     */
    @SerializedName("bloodSuger")
    String bloodSugar;
    @SerializedName("bloodPressure")
    String bloodPressure;
    @SerializedName("bloodFat")
    String bloodFat;
    @SerializedName("visitingTime")
    String visitingTime;
    @SerializedName("visitRecord")
    String visitRecord;
    @SerializedName("peopleAge")
    String peopleAge;
    @SerializedName("doctorVisit")
    String doctorVisit;
    @SerializedName("source")
    String source;
    @SerializedName("sex")
    String sex;
    /**
     * UI selection state that is not written to the parcel, so a parcelled copy starts unselected.
     */
    private boolean isSelect = false;
    int itemType;
    String pinnedHeaderName;
    public boolean IsHistory;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public PatientInfo() {

    }

    /**
     * Must read in exactly the order writeToParcel writes. age and isSelect are not in the stream,
     * so they come back null and false. Each boolean travels as one byte, where nonzero means
     * true.
     */
    protected PatientInfo(Parcel in) {
        userId = in.readString();
        pinnedHeaderName = in.readString();
        pinyin = in.readString();
        avatar = in.readString();
        id = in.readString();
        name = in.readString();
        limitStart = in.readString();
        limitEnd = in.readString();
        doctorId = in.readInt();
        realName = in.readString();
        remark = in.readString();
        phone = in.readString();
        source = in.readString();
        markStar = in.readString();
        bloodSugar = in.readString();
        bloodPressure = in.readString();
        bloodFat = in.readString();
        visitingTime = in.readString();
        visitRecord = in.readString();
        peopleAge = in.readString();
        doctorVisit = in.readString();
        sex = in.readString();
        itemType = in.readInt();
        IsHistory = in.readByte() != 0;
        top = in.readByte() != 0;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public static final Creator<PatientInfo> CREATOR = new Creator<PatientInfo>() {
        @Override
        public PatientInfo createFromParcel(Parcel in) {
            return new PatientInfo(in);
        }

        @Override
        public PatientInfo[] newArray(int size) {
            return new PatientInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(pinnedHeaderName);
        dest.writeString(pinyin);
        dest.writeString(avatar);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(limitStart);
        dest.writeString(limitEnd);
        dest.writeInt(doctorId);
        dest.writeString(realName);
        dest.writeString(remark);
        dest.writeString(phone);
        dest.writeString(source);
        dest.writeString(markStar);
        dest.writeString(bloodSugar);
        dest.writeString(bloodPressure);
        dest.writeString(bloodFat);
        dest.writeString(visitingTime);
        dest.writeString(visitRecord);
        dest.writeString(peopleAge);
        dest.writeString(doctorVisit);
        dest.writeString(sex);
        dest.writeInt(itemType);
        dest.writeByte((byte) (IsHistory ? 1 : 0));
        dest.writeByte((byte) (top ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setPinnedHeaderName(String pinnedHeaderName) {
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_no_result;
    }

    /**
     * Builds the subtitle from sex and age. Sex "0" or equal to the first literal gives that
     * literal; any other non-empty sex gives the second literal; either is followed by a space. A
     * non-empty age then appends itself, the age suffix and a space. For example, sex "1" with age
     * "30" yields the second literal, a space, "30", the suffix and a space. If both are empty,
     * the fallback text is returned.
     */
    @Override
    public String getContent() {
        String sexName = "";
        if (!TextUtils.isEmpty(sex)) {
            if ("0".equals(sex) || TextUtils.equals(sex, "男"))
                sexName = "男";
            else
                sexName = "女";
            sexName += " ";
        }
        if (!TextUtils.isEmpty(age))
            sexName += age + "岁 ";
        return TextUtils.isEmpty(sexName) ? "未完善个人信息" : sexName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PatientInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getLimitStart() {
        return limitStart;
    }

    public String getLimitEnd() {
        return limitEnd;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public String getPhone() {
        return phone;
    }


    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setHistory(boolean IsHistory) {
        this.IsHistory = IsHistory;
    }

    public boolean isHistory() {
        return IsHistory;
    }

    public String getSource() {
        return source;
    }

    public String getMarkStar() {
        return markStar;
    }

    public String getBloodSugar() {
        return bloodSugar;
    }

    public String getBloodPressure() {
        return bloodPressure;
    }

    public String getBloodFat() {
        return bloodFat;
    }

    public String getVisitingTime() {
        return visitingTime;
    }

    public String getVisitRecord() {
        return visitRecord;
    }

    public String getPeopleAge() {
        return peopleAge;
    }

    public String getDoctorVisit() {
        return doctorVisit;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * When the body is non-empty, this reads the first character of pinnedHeaderName, so that
     * field must already be set. A body starting with a digit, or a stored first char outside 'A'
     * to 'Z', becomes "#": stored "z" gives "#", stored "Z" stays "Z". An empty body sets null.
     * The result is written back into the field, where compareTo reads it.
     */
    public String getHeader() {
        if (TextUtils.isEmpty(getBody())) {
            pinnedHeaderName = null;
        } else {
            if (Character.isDigit(getBody().charAt(0)))
                pinnedHeaderName = "#";
            char test = pinnedHeaderName.charAt(0);
            if (!(test >= 'A' && test <= 'Z'))
                pinnedHeaderName = "#";
        }
        return pinnedHeaderName;
    }

    /**
     * Returns the first non-empty of realName, name, remark and phone, in that order, or "" if all
     * are empty. Example: realName empty and name "abc" returns "abc" even when a phone is set.
     */
    @Override
    public String getBody() {
        String body = "";
        if (!TextUtils.isEmpty(realName))
            body = realName;
        else if (!TextUtils.isEmpty(name))
            body = name;
        else if (!TextUtils.isEmpty(remark))
            body = remark;
        else if (!TextUtils.isEmpty(phone))
            body = phone;
        return body;
    }

    /**
     * True when both name and realName are empty, even if remark or phone still supplies a body.
     */
    public boolean isFans() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(realName);
    }

    /**
     * Two instances with null ids are equal, which matches hashCode returning 0 for a null id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PatientInfo) {
            PatientInfo patientInfo = (PatientInfo) obj;
            if (id == null)
                return patientInfo.id == null;
            return id.equals(patientInfo.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Compares only the first character of each pinnedHeaderName. Rows in the same letter group
     * return 0 and keep their order under a stable sort, and "#" (35) sorts before "A" (65). Both
     * header names must be non-empty.
     */
    @Override
    public int compareTo(PatientInfo another) {

        if (another.getPinnedHeaderName().charAt(0) > pinnedHeaderName.charAt(0))
            return -1;
        else if (another.getPinnedHeaderName().charAt(0) == pinnedHeaderName.charAt(0))
            return 0;
        else
            return 1;
    }

    /**
     * Declared last but carried as the final byte of the parcel; with no annotation, Gson fills it
     * only from a "top" key.
     */
    public boolean top = false;
}
