/*
 * Workbench menu entry, sortable by position; type, name and icon resource have getters and
 * setters, while index can only be set.
 */
package com.solrevik.doctor.data.common;

/**
 * 工作台菜单项，按 index 排序
 */
public class InstiMainItemData implements Comparable<InstiMainItemData> {
    int type;//菜单id
    String name;
    int resid;//图标
    int index;//排列位置

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sorts ascending by index, so index 1 comes before 4; equal indexes compare as 0, and
     * Integer.compare avoids subtraction overflow.
     */
    @Override
    public int compareTo(InstiMainItemData another) {
        return Integer.compare(index, another.index);
    }
}
