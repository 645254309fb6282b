/*
 * Customer-service account with an id, a login name and a display name; loginName has a setter but
 * no getter, so it cannot be read back through this class.
 */
package com.solrevik.doctor.model;

/**
 * 客服账号
 */
public class ServerUser {
    private String id;
    private String loginName;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
