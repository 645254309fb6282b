/*
 * Plain mutable holder of an app name, a url and an int state, each with a getter and setter;
 * state starts at 0 and the Strings at null until set.
 */
package com.solrevik.doctor.data.doctor;

public class AppVo {
    String appName;
    String url;
    int state;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
