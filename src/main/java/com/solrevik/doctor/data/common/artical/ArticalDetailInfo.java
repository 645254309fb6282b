/*
 * Gson-mapped record with text fields and three int counters, read through getters only. The
 * counters are primitives, so an absent key leaves 0 rather than null, and a value Gson cannot
 * read as a number makes deserialization throw; the String fields come back null when absent.
 */
package com.solrevik.doctor.data.common.artical;

import com.google.gson.annotations.SerializedName;

/**
 * 宣教文章
 */
public class ArticalDetailInfo {
    @SerializedName("id")
    String id;
    @SerializedName("title")
    String title;
    @SerializedName("content")
    String content;
    @SerializedName("picUrl")
    String picUrl;
    @SerializedName("updateTime")
    String updateTime;
    @SerializedName("click")
    int click;//阅读数
    @SerializedName("collectionCount")
    int collectionCount;//收藏数
    @SerializedName("fabCount")
    int fabCount;//点赞数
    /**
     * articleType and articleTypeName arrive under separate keys; nothing here checks that they
     * agree.
     */
    @SerializedName("articleType")
    String articleType;//文章分类
    @SerializedName("articleTypeName")
    String articleTypeName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getClick() {
        return click;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getFabCount() {
        return fabCount;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getArticleTypeName() {
        return articleTypeName;
    }
}
