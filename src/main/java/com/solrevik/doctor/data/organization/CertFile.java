/*
 * Mutable state for one certificate image slot, holding code, name, desc and an edit flag that
 * starts false. name can be set but has no getter, so outside the package it is write-only.
 */
package com.solrevik.doctor.data.organization;

/**
 * 资质证书图片：code 为上传后的图片地址，name 为本地路径，desc 为格子下方的说明
 */
public class CertFile {
    String code;
    String name;
    String desc;
    boolean edit;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
