/*
 * For ARTICLE_CLASSES, ResponseParser stores the data array under classes, which Gson reads into
 * this list.
 */
package com.solrevik.doctor.data.artical;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 文章分类列表
 */
public class ArticalClassDatas extends BasicInfo {

    private ArrayList<ArticalClassInfo> classes;

    public ArrayList<ArticalClassInfo> getClasses() {
        return classes;
    }
}
