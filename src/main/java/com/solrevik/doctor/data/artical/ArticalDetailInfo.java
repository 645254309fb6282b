/*
 * Article record that ResponseParser fills directly for ARTICLE_DETAIL and that ArticalDatas holds
 * per element; all fields are read-only, and the counts default to 0.
 */
package com.solrevik.doctor.data.artical;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 一篇文章：id 为文章 id，author 为正文，headline 为作者，commentCount 为分类 id，publishTime 为配图地址
 */
public class ArticalDetailInfo extends BasicInfo {

    private String author;
    private String headline;
    private int readCount;
    private int commentCount;
    private String publishTime;

    /**
     * Returns the id inherited from BasicInfo, so articles have no id field of their own.
     */
    public long getArticleId() {
        return getId();
    }

    public String getAuthor() {
        return author;
    }

    public String getHeadline() {
        return headline;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
