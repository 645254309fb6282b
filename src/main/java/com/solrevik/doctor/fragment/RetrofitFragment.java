/*
 * Base for fragments that load data with Retrofit and RxJava. The constructor gets a service
 * object for the subclass's service class. subscribeData passes requests to RetrofitWrapper after
 * mapping them through FuncFactory's Data function typed to T. The fragment receives broadcast
 * request results only between onResume and onStop. The inherited initialized flag, set when a
 * loading or empty state is applied, is what isSelectable reports.
 */
package com.solrevik.doctor.fragment;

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

public abstract class RetrofitFragment<T> extends BaseFragment implements Selectable, AppBroadcastReceiver.OnRequestResultListener {
    protected Observable<T> observable;
    protected SubscribeBefore subscriber;
    public Object retrofit;
    public boolean requestFlag;
    public LoadingDialog progressDialog;

    /**
     * Called from the constructor before subclass field initializers run, so the result must not
     * depend on subclass fields. Returning null skips creating the service object.
     */
    public abstract Class<?> getServiceClass();

    public RetrofitFragment() {
        if (getServiceClass() != null)
            retrofit = RetrofitWrapper.getInstance().getRetrofit(getServiceClass());
    }

    @Override
    public void onDestroy() {
        // Unsubscribes only when the subclass has assigned both fields and the subscription is
        // still active.
        if (observable != null && subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        AppBroadcastReceiver.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Removing the listener here as well as in onDestroy covers a fragment that stops without
        // being destroyed; onResume adds it back.
        AppBroadcastReceiver.listeners.remove(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        AppBroadcastReceiver.listeners.add(this);
        super.onResume();
    }

    @Override
    public void initData() {
        // Starts by showing the loading state in this fragment rather than by sending a request
        // itself.
        reloadData();
    }

    public void subscribeData(Observable observable, Subscriber subscriber) {
        RetrofitWrapper.getInstance().toSubscribe(observable.map(FuncFactory.<T>Data()), subscriber);
    }

    public void subscribeDataWith(Observable observable, Subscriber subscriber, Action0 action) {
        RetrofitWrapper.getInstance().toSubscribe(observable.map(FuncFactory.<T>Data()), subscriber, action);
    }

    public LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    public void reloadData() {
        ViewStateHelper.showLoadingInFragment(this);
    }

    public void showLoading() {
        ViewStateHelper.hideProgress(getCustomView());
        initialized = true;
    }

    public void hideLoading() {
        ViewStateHelper.showNoDataState(getCustomView());
        initialized = true;
    }

    public void showToastRes(int resId) {
        ViewStateHelper.setEmptyIcon(getCustomView(), resId);
    }

    public void showToast(String text) {
        ViewStateHelper.setEmptyText(getCustomView(), text);
    }

    /**
     * Does nothing by default; subclasses override it to handle results delivered through
     * AppBroadcastReceiver.
     */
    @Override
    public void onRequestResult(HttpRequestResult requestResult) {
    }

    @Override
    public boolean isSelectable() {
        return initialized;
    }

}
