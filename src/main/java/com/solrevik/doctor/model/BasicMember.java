/*
 * Plain holder for a chat contact's role, nickname and member id, written and read only through
 * setters and getters that do no checking.
 */
package com.solrevik.doctor.model;

/**
 * 聊天好友信息
 */
public class BasicMember {
    private String role;
    private String nickName;
    private String memberId;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
