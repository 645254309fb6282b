/*
 * Concrete WeChat OAuth callback activity; all of its behavior comes from AbsWXCallbackActivity.
 */
package com.solrevik.doctor.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
