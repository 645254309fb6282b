package com.solrevik.doctor.data.common;

/**
 * 意见反馈提交结果
 */
public class FeedBack {
}
