/*
 * Holds the logged-in user's profile, the session token and location fields, all as strings. Only
 * setters are declared, so values are put in here and the class itself offers no way to read them;
 * no field is validated or converted.
 */
package com.solrevik.doctor.model;

/**
 * 登录用户信息（缓存与传给h5页面的json）
 */
public class UserInfo {
    /**
     * Session token for the logged-in user, kept as given with no check on format or expiry.
     */
    private String token;
    private String id;
    private String role;
    private String name;
    private String nick;
    private String phone;
    private String cityCode;
    private String faceMarkUrl;
    /**
     * identityVerify and isComplete hold flag-like values as strings, and their contents are not
     * checked here.
     */
    private String identityVerify;
    private String isComplete;
    /**
     * No format is enforced here; DateTimeUtil.getAge expects yyyy-MM-dd and returns an empty
     * string for text it cannot parse.
     */
    private String birthday;
    private String sex;
    private String address;
    private String provinceCode;
    /**
     * lbsX and lbsY hold coordinates as text, with no range or number check.
     */
    private String lbsX;
    private String lbsY;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setFaceMarkUrl(String faceMarkUrl) {
        this.faceMarkUrl = faceMarkUrl;
    }

    public void setIdentityVerify(String identityVerify) {
        this.identityVerify = identityVerify;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setLbsX(String lbsX) {
        this.lbsX = lbsX;
    }

    public void setLbsY(String lbsY) {
        this.lbsY = lbsY;
    }
}
