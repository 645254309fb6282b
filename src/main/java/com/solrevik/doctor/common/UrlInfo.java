/*
 * Plain mutable record of a web page's type, url and name: each is a string with a getter and
 * setter, no checks, and a starting value of null.
 */
package com.solrevik.doctor.common;

/**
 * webview页面记录
 */
public class UrlInfo {
    private String type;
    private String url;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
