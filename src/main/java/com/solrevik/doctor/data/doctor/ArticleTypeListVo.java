/*
 * Describes one article category read from JSON. It also holds two boolean flags, isDelete and
 * ischose, which carry no serialized name and both start false.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

public class ArticleTypeListVo {
    boolean isDelete = false;
    /**
     * On reading, either the key articleType or the key id fills this field. On writing, Gson uses
     * articleType.
     */
    @SerializedName(alternate = "id" , value = "articleType")
    String articleType; //分类id
    @SerializedName("articleTypeName")
    String articleTypeName;
    boolean ischose;

    public boolean ischose() {
        return ischose;
    }

    public void setIschose(boolean ischose) {
        this.ischose = ischose;
    }

    public String getArticleTypeName() {
        return articleTypeName;
    }

    public void setArticleTypeName(String articleTypeName) {
        this.articleTypeName = articleTypeName;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
