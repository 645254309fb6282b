/*
 * Home fragments report to their host through four calls: fragment events, user buttons, pager
 * urls and order clicks.
 */
package com.solrevik.doctor.common;

/**
 * 首页Fragment回调主页面
 */
public interface FragmentCallBack {

    void onFragmentCallBack(int type, String tag, String orderNo, String num);

    void onUserBtnCallBack(int type);

    void onViewpagerCallBack(String url);

    void onOrderItemClick(String url);
}
