/*
 * Maps a bulletin response onto a list of Bulletin items through Gson key names, and lets a single
 * Bulletin pass between Android components as a Parcelable. Each Bulletin holds seven strings,
 * written to and read from a Parcel in one fixed order.
 */
package com.solrevik.doctor.data.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 机构公告列表
 */
public class BulletinEntity {
    /**
     * The annotation names the JSON key explicitly, so the Java field can be renamed without
     * breaking parsing.
     */
    @SerializedName("bulletinList")
    List<Bulletin> bulletinList;

    public List<Bulletin> getBulletinList() {
        return bulletinList;
    }

    /**
     * 一条公告，type 为 "7" 时是通知类
     */
    public static class Bulletin implements Parcelable {
        @SerializedName("id")
        String id;
        @SerializedName("orderno")
        String orderno;
        @SerializedName("createTime")
        String createTime;
        @SerializedName("title")
        String title;
        @SerializedName("content")
        String content;
        @SerializedName("url")
        String url;
        @SerializedName("type")
        String type;

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them. Adding, removing
         * or reordering a field on one side only would shift every later value into the wrong
         * field.
         */
        protected Bulletin(Parcel in) {
            id = in.readString();
            orderno = in.readString();
            createTime = in.readString();
            title = in.readString();
            content = in.readString();
            url = in.readString();
            type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(orderno);
            dest.writeString(createTime);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(url);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no special objects such as file descriptors.
            return 0;
        }

        /**
         * Android looks up this public static CREATOR field to rebuild single Bulletin objects and
         * arrays when unparcelling.
         */
        public static final Creator<Bulletin> CREATOR = new Creator<Bulletin>() {
            @Override
            public Bulletin createFromParcel(Parcel in) {
                return new Bulletin(in);
            }

            @Override
            public Bulletin[] newArray(int size) {
                return new Bulletin[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }
}
