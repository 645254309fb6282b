/*
 * Contact bean with username, nick and header; only username has a getter, so nick and header are
 * write-only here.
 */
package com.easemob.chat.domain;

/**
 * 聊天联系人
 */
public class User {
    private String username;
    private String nick;
    private String header;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
