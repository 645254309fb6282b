/*
 * Plain data holder for a push payload. Nothing here parses msgDetailString, so getMsgRealDetail
 * stays null until a caller sets it.
 */
package com.solrevik.common.frame.push.entity;

/**
 * 极光推送通知的附加字段（EXTRA_EXTRA 的 JSON）；msgDetailString 是嵌套的 JSON 字符串，解析后放入 msgRealDetail
 */
public class MessageInfo {
    private String title;
    private String content;
    /**
     * Has no setter, so it is filled only by direct field writes.
     */
    private String msgDetailString;
    private MsgRealDetail msgRealDetail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgDetailString() {
        return msgDetailString;
    }

    public MsgRealDetail getMsgRealDetail() {
        return msgRealDetail;
    }

    public void setMsgRealDetail(MsgRealDetail msgRealDetail) {
        this.msgRealDetail = msgRealDetail;
    }

    /**
     * All five fields are strings with getters only, so they can be filled only by something that
     * writes fields directly, such as Gson.
     */
    public static class MsgRealDetail {
        private String phone;
        private String sendType;
        private String state;
        private String orderState;
        private String orderNo;

        public String getPhone() {
            return phone;
        }

        public String getSendType() {
            return sendType;
        }

        public String getState() {
            return state;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
