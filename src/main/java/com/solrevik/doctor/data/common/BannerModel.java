/*
 * Carries two public string lists, tips and image addresses, which stay null until assigned.
 */
package com.solrevik.doctor.data.common;

import java.util.List;

public class BannerModel {

    public List<String> tips;  //提示语
    public List<String> imgs;  //图片地址
}
