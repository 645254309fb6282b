/*
 * Mutable row of three Strings, each with a getter and setter. size is kept as text, so any count
 * it holds must be parsed by the caller.
 */
package com.solrevik.doctor.data.organization;

/**
 * 服务设置列表的一行：服务类别名称、条目数量与类别id
 */
public class ServiceBaseInfo {
    String name;
    String size;
    String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
