/*
 * Mutable holder of a head picture URL, a name and a sex, each a String with a getter and setter;
 * all three are null until set.
 */
package com.solrevik.doctor.data.doctor;

public class DoctorInfoVo {
    String headPictureURL;
    String name;
    String sex;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
