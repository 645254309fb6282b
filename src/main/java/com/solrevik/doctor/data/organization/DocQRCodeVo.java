/*
 * Carries a doctor's card data for a QR code view: head picture URL, name, position, department,
 * phone and the code image URL. Each @SerializedName key matches its field name, so JSON binding
 * follows the annotation text even if a field is renamed. All values are Strings returned exactly
 * as set.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

public class DocQRCodeVo {
    @SerializedName("headPictureURL")
    String headPictureURL;
    @SerializedName("name")
    String name;
    @SerializedName("position")
    String position;
    @SerializedName("departmentType")
    String departmentType;
    @SerializedName("doctorPhone")
    String doctorPhone;
    /**
     * The code image arrives as a URL string, and nothing here loads or validates it.
     */
    @SerializedName("twoBarCodesURL")
    String twoBarCodesURL;

    public String getHeadPictureURL() {
        return headPictureURL;
    }

    public void setHeadPictureURL(String headPictureURL) {
        this.headPictureURL = headPictureURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public String getDoctorPhone() {
        return doctorPhone;
    }

    public void setDoctorPhone(String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    public String getTwoBarCodesURL() {
        return twoBarCodesURL;
    }

    public void setTwoBarCodesURL(String twoBarCodesURL) {
        this.twoBarCodesURL = twoBarCodesURL;
    }
}
