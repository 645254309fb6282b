/*
 * Mutable bank choice for a picker: code and name identify the bank. select is false until
 * setSelect is called, and nothing here keeps only one bank selected.
 */
package com.solrevik.doctor.data.common;

/**
 * 可选银行
 */
public class BanktInfo {
    int id;//银行图标
    String code;
    String name;
    boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
