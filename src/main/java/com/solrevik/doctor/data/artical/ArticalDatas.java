/*
 * ResponseParser wraps an ARTICLES data array under articles, filling this list; absent data
 * leaves it null.
 */
package com.solrevik.doctor.data.artical;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 文章列表的一页
 */
public class ArticalDatas extends BasicInfo {

    private ArrayList<ArticalDetailInfo> articles;

    public ArrayList<ArticalDetailInfo> getArticles() {
        return articles;
    }
}
