/*
 * Concrete WeChat payment callback activity; all of its behavior comes from
 * AbsWXPayCallbackActivity.
 */
package com.solrevik.doctor.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
