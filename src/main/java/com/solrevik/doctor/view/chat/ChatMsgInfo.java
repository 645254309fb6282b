package com.solrevik.doctor.view.chat;

import android.graphics.Bitmap;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * One chat row. The same class carries text, image, time and a sent flag. Completion notices use
 * only time and sent.
 */
public class ChatMsgInfo extends BasicInfo {
    String senderName;// 消息发送者真实名称
    String senderAvatar;// 消息发送者头像地址
    String senderId;// 消息发送者ID
    String receiverId;// 消息接收者ID
    /**
     * The decoded image stays in memory for as long as the message is in the list.
     */
    transient Bitmap image;// 发送的图片
    /**
     * Local file path of the image on this device.
     */
    String imagePath;
    String time;// 消息时间
    /**
     * Defaults to false. Rows added in ChatActivity also set it to false.
     */
    boolean sent;

    String text;

    /**
     * @return 消息发送者真实姓名
     */
    public String getSenderName() {
        return senderName;
    }

    /**
     * @param senderName 消息发送者真实姓名
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * @return 消息发送者头像地址
     */
    public String getSenderAvatar() {
        return senderAvatar;
    }

    /**
     * @param avatar 消息发送者头像地址
     */
    public void setSenderAvatar(String avatar) {
        this.senderAvatar = avatar;
    }

    /**
     * @return 消息发送者ID
     */
    public String getSenderId() {
        return senderId;
    }

    /**
     * @param senderId 消息发送者ID
     */
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * @return 消息接收者ID
     */
    public String getReceiverId() {
        return receiverId;
    }

    /**
     * @param receiverId 消息接收者ID
     */
    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * @return 发送图片内容
     */
    @Override
    public Bitmap getAvatar() {
        // Overrides BasicInfo's avatar accessors but returns the message image. The sender's
        // avatar is held separately in senderAvatar.
        return image;
    }

    /**
     * @param avatar 发送图片内容
     */
    @Override
    public void setAvatar(Bitmap avatar) {
        this.image = avatar;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * @return 消息是否发送成功
     */
    public boolean getSent() {
        return sent;
    }

    /**
     * @param sent 消息是否发送成功
     */
    public void setSent(boolean sent) {
        this.sent = sent;
    }

    /**
     * @return 信息发送时间
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time 信息发送时间
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * @return 文字内容
     */
    public String getText() {
        return text;
    }

    /**
     * @param text 文字内容
     */
    public void setText(String text) {
        this.text = text;
    }

}
