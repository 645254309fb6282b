/*
 * Holds a list of ArticalDetailSortInfo entries. The constructor stores the given list through
 * setContent, keeping that same reference.
 */
package com.solrevik.doctor.data.common.artical;

import java.util.ArrayList;

public class Content {
    ArrayList<ArticalDetailSortInfo> Content;

    public Content(ArrayList<ArticalDetailSortInfo> content) {
        setContent(content);
    }

    public ArrayList<ArticalDetailSortInfo> getContent() {
        return Content;
    }

    public void setContent(ArrayList<ArticalDetailSortInfo> content) {
        Content = content;
    }
}
