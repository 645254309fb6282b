/*
 * Category entry in ArticalClassDatas; classId is a long of its own, separate from the inherited
 * id, and defaults to 0.
 */
package com.solrevik.doctor.data.artical;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 一个文章分类：id 与 classId 为分类 id，name 为名称
 */
public class ArticalClassInfo extends BasicInfo {

    private long classId;
    private String name;

    public long getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }
}
