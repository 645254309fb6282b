/*
 * Mutable record of one local push; setStatus stores any int without checking it.
 */
package com.solrevik.doctor.common;

/**
 * 本地推送消息记录
 */
public class PushMessage {
    /** 0 未读 1 已读 */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
