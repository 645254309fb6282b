/*
 * Serializable holder of a server reply's fields, where several getters read one field under other
 * names: code also answers getStatus and getResultCode, and id also answers getTimestamp,
 * setTimestamp and getTotal.
 */
package com.solrevik.doctor.blc.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 所有接口返回数据的基类：code 为 0 表示成功，message 为服务器给出的提示；列表项的 id 也作为 timestamp 使用
 */
public class BasicInfo implements Serializable {

    private int code;
    private String message;
    private int state;
    private long id;
    private String title;
    private String content;
    private String imageUrl;
    /**
     * Both bitmaps are transient, so they are not serialized and are null after an object is read
     * back.
     */
    private transient Bitmap bitmap;
    private transient Bitmap avatar;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public long getId() {
        return id;
    }

    /**
     * Same field as getId, so setting a timestamp replaces the id.
     */
    public long getTimestamp() {
        return id;
    }

    public void setTimestamp(long timestamp) {
        this.id = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 新增记录的 id（如新发表的文章）
     */
    public int getTotal() {
        // Narrows the long id to int; ids within int range come back unchanged.
        return (int) id;
    }

    public int getStatus() {
        return code;
    }

    public int getResultCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }
}
