/*
 * Holds one server message, filled from JSON by Gson through the @SerializedName keys, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same eleven string fields in the same order, and CREATOR is how Android rebuilds the
 * object from that stream. Only phone and conclusionAnswered have setters; the other fields get
 * their values from JSON or from a Parcel.
 */
package com.solrevik.doctor.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageEntity  implements Parcelable {
    /**
     * The code arrives as text such as "7", not as the int from MessageContants, so comparing the
     * two needs a parse or the string form of the constant.
     */
    @SerializedName("type")
    String type;//消息类型（传字符串）：
    //1：禁止登陆
    //2：下载内容
    //3：查看比价
    //4：商品审核是否通过
    //5：实名认证是否通过
    //6：跳转比价订单详情
    //7：强制下线
    @SerializedName("num")
    String num;//消息数量（审核外卖和医药商品）
    @SerializedName("title")
    String title;//消息标题
    @SerializedName("content")
    String content;//消息内容
    @SerializedName("createTime")
    String createTime;//消息生成时间
    @SerializedName("orderNo")
    String orderNo;//订单号
    @SerializedName("doctorId")
    String doctorId;//电子病历id
    @SerializedName("pic")
    String pic;//消息图片
    @SerializedName("activeId")
    String activeId;//活动 id 用于跳转活动详情
    @SerializedName("phone")
    String phone;// 联系方式
    @SerializedName("conclusionAnswered")
    String conclusionAnswered;

    /**
     * Leaves every field null until Gson or the two setters fill it.
     */
    public MessageEntity() {
    }

    public String getConclusionAnswered() {
        return conclusionAnswered;
    }

    public void setConclusionAnswered(String conclusionAnswered) {
        this.conclusionAnswered = conclusionAnswered;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field has to go at the
     * same position in both, or values land in the wrong fields.
     */
    protected MessageEntity(Parcel in) {
        type = in.readString();
        num = in.readString();
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        orderNo = in.readString();
        doctorId = in.readString();
        pic = in.readString();
        activeId = in.readString();
        phone = in.readString();
        conclusionAnswered = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(num);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(orderNo);
        dest.writeString(doctorId);
        dest.writeString(pic);
        dest.writeString(activeId);
        dest.writeString(phone);
        dest.writeString(conclusionAnswered);
    }

    /**
     * Zero, since only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };

    public String getType() {
        return type;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getPic() {
        return pic;
    }

    public String getActiveId() {
        return activeId;
    }
}
