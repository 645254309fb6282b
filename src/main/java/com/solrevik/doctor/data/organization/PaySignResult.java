package com.solrevik.doctor.data.organization;

/**
 * 支付签名信息
 */
public class PaySignResult {
}
