package com.solrevik.doctor.data.common;

/**
 * 机构服务项目一级分类
 */
public class OrderTypeVo {
}
