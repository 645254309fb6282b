/*
 * Base activity for screens that call a Retrofit-backed API and show loading or empty-page states.
 * The constructor asks the subclass for an API interface class and keeps a Retrofit proxy for it
 * in api. subscribeData passes each response through FuncFactory.Data() and hands the result to
 * RetrofitWrapper with a subscriber and an optional pre-request action. onResume adds the activity
 * to AppBroadcastReceiver's shared listeners, and onPause and onDestroy remove it, so
 * onRequestResult only reaches a resumed activity.
 */
package com.solrevik.doctor.activity.common;

import com.solrevik.common.frame.retrofit.entity.FuncFactory;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.util.view.ViewStateHelper;
import com.solrevik.doctor.callback.Selectable;
import com.solrevik.doctor.receiver.AppBroadcastReceiver;
import com.solrevik.doctor.view.LoadingDialog;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public abstract class BaseRequestActivity<T> extends BaseActivity implements Selectable, AppBroadcastReceiver.OnRequestResultListener {


    /**
     * This class never assigns subscribeBefore or observable; onDestroy cancels subscribeBefore
     * only when a subclass has set both.
     */
    protected SubscribeBefore subscribeBefore;
    protected Observable<T> observable;
    public Object api;
    public LoadingDialog loadingDialog;
    /**
     * Returned unchanged by isSelectable; it stays false unless a subclass sets it.
     */
    public boolean requestFlag;

    public BaseRequestActivity() {
        // getApiClass runs inside the superclass constructor, before subclass field initializers,
        // so an override must return a constant class as HtmlViewActivity does; returning null
        // leaves api null.
        if (getApiClass() != null) {
            this.api = RetrofitWrapper.getInstance().getRetrofit(getApiClass());
        }
    }


    public abstract Class<?> getApiClass();

    /**
     * 转换接口返回数据后订阅，请求前执行showWait
     */
    public <T> void subscribeData(Observable<T> observable, Subscriber<T> subscriber, Action0 showWait) {
        RetrofitWrapper.getInstance().toSubscribe(observable.map(FuncFactory.Data()), subscriber, showWait);
    }

    /**
     * 转换接口返回数据后订阅
     */
    public <T> void subscribeData(Observable<T> observable, Subscriber<T> subscriber) {
        RetrofitWrapper.getInstance().toSubscribe(observable.map(FuncFactory.Data()), subscriber);
    }


    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending request from delivering callbacks to a destroyed activity.
        if (this.observable != null && this.subscribeBefore != null && !subscribeBefore.isUnsubscribed()) {
            subscribeBefore.unsubscribe();
        }
        AppBroadcastReceiver.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Removed here as well as in onDestroy, so a paused activity receives no broadcast
        // results.
        AppBroadcastReceiver.listeners.remove(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppBroadcastReceiver.listeners.add(this);
        super.onResume();
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }


    @Override
    public void onRequestResult(HttpRequestResult result) {

    }

    @Override
    public void doInitViewBefore() {
        // Subclasses that override bindViews change the first state shown, which by default is the
        // full-activity loading view.
        bindViews();
    }


    @Override
    public boolean isSelectable() {
        return requestFlag;
    }


    /**
     * ***************************空白页面功能封装******************************
     *
     */
    public void bindViews() {
        ViewStateHelper.showLoadingInActivity(this);
    }

    public void showEmptyView() {
        ViewStateHelper.hideProgress(getEmptyView());
    }

    public void hideEmptyView() {
        ViewStateHelper.showNoDataState(getEmptyView());
    }

    public void setEmptyMessageRes(int message) {
        ViewStateHelper.setEmptyIcon(getEmptyView(), message);
    }

    /**
     * 设置空白界面消息提醒
     *
     * @param message 消息内容
     */
    public void setEmptyMessage(String message) {
        ViewStateHelper.setEmptyText(getEmptyView(), message);
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 设置空白界面图标与消息
     */
    public void setEmptyImageAndMessage(int srcResId, String msgContent) {
        ViewStateHelper.setRefreshButton(getEmptyView(), srcResId, msgContent);
    }


}
