package com.solrevik.doctor.data.common;

/**
 * 机构订单状态
 */
public class OrderStatusVo {
}
