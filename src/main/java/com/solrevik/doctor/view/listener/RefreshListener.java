/*
 * Two callbacks: reload on pull-to-refresh, and fetch more on load-more.
 */
package com.solrevik.doctor.view.listener;

/**
 * 下拉刷新和加载更多的回调
 */
public interface RefreshListener {

    void onRefresh();

    void onLoadMore();
}
