/*
 * Holds a picture URL, a name, two more descriptive strings, a hospital name and a QR code URL
 * read from JSON. Four of these fields accept an alternate key, which lets the class read a second
 * response shape whose keys differ.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

public class DoctorTwoBarCodesVo {
    @SerializedName(alternate = "picURL" , value = "headPictureURL")
    String headPictureURL; // 图像
    @SerializedName("name")
    String name; // 姓名
    /**
     * For example, {"score":"4.8"} fills departmentType with "4.8", and Gson writes it back out
     * under departmentType.
     */
    @SerializedName(alternate = "score" , value = "departmentType")
    String departmentType; // 科室
    /**
     * The key address fills position in the same way the key position does.
     */
    @SerializedName(alternate = "address" , value = "position")
    String position;  //医院
    /**
     * hospitalName has no alternate key, so the second shape fills it only if that shape also uses
     * the key hospitalName.
     */
    @SerializedName( "hospitalName")
    String hospitalName;
    @SerializedName(alternate = "hospatilQrCode" , value = "twoBarCodesURL")
    String twoBarCodesURL;  // 二维码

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

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getTwoBarCodesURL() {
        return twoBarCodesURL;
    }

    public void setTwoBarCodesURL(String twoBarCodesURL) {
        this.twoBarCodesURL = twoBarCodesURL;
    }
}
