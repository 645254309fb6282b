/*
 * Rx subscriber tied to an activity or fragment that handles the common UI around a request: it
 * takes the screen's loading dialog, empty-state view and context at construction, hides the
 * dialog when the request ends, and marks the screen as having data on each result. On failure it
 * broadcasts the error locally, may show the no-data state and toasts a message. Results go on to
 * the optional SubscriberOnNextListener after this bookkeeping.
 */
package com.solrevik.common.frame.retrofit.subscribers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ViewStateHelper;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.callback.Selectable;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.Subscriber;

/**
 * 观察者类
 * 统一处理网络请求的等待框、空数据界面和错误提示
 */
public class SubscribeBefore<T> extends Subscriber<T> {

    /**
     * Only one of these two is set, depending on which constructor ran; onNext uses that to choose
     * whose requestFlag to raise.
     */
    BaseRequestActivity baseRequestActivity;
    RetrofitFragment baseRequestFragment;
    Selectable emptyViewInterface;
    SubscriberOnNextListener mSubscriberOnNextListener;
    LoadingDialog waitView;
    View emptyView;
    Context mContext;

    /**
     * 调用 activity  请求接口
     *
     * @param baseRequestActivity
     * @param mSubscriberOnNextListener
     */
    public SubscribeBefore(BaseRequestActivity baseRequestActivity, SubscriberOnNextListener
            mSubscriberOnNextListener) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.baseRequestActivity = baseRequestActivity;
        emptyViewInterface = baseRequestActivity;
        // The dialog and empty view are read once here, so ones the activity creates later are not
        // seen by this subscriber.
        waitView = baseRequestActivity.getLoadingDialog();
        emptyView = baseRequestActivity.getEmptyView();
        mContext = baseRequestActivity.getBaseActivity();

    }

    /**
     * 调用 fragment  请求接口
     *
     * @param baseRequestFragment
     * @param mSubscriberOnNextListener
     */

    public SubscribeBefore(RetrofitFragment baseRequestFragment, SubscriberOnNextListener mSubscriberOnNextListener) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.baseRequestFragment = baseRequestFragment;
        emptyViewInterface = baseRequestFragment;
        waitView = baseRequestFragment.getProgressDialog();

        emptyView = baseRequestFragment.getCustomView();
        mContext = baseRequestFragment.getContext();

    }

    private void dismiss() {
        // Null-safe and harmless when already hidden, so onCompleted, onError and onNext can each
        // call it.
        if (waitView != null && waitView.isShowing())
            waitView.dismiss();
    }


    /**
     * 请求完成
     */
    @Override
    public void onCompleted() {
        dismiss();

    }


    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        //服务器异常，发出广播显示错误界面
        HttpRequestResult result = new HttpRequestResult();
        // Receivers get code -1 with the throwable's message as both error code and text; with no
        // context, as for a detached fragment, no broadcast is sent.
        result.setResultCode(-1);
        result.setErrorCode(e.getMessage());
        result.setResultMessage(e.getMessage());
        Intent intent = new Intent();
        intent.putExtra("common_model", result);
        intent.setAction("com.solrevik.doctor.request_status");
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }


        e.printStackTrace();
        LogUtils.error("SubscribeBefore", "onError");
        //当前页面还没有成功获取过数据时显示空数据界面
        if (emptyView != null && !emptyViewInterface.isSelectable())
            ViewStateHelper.showNoDataState(emptyView);
        // Without a context the dialog is left as is and no toast shows; timeouts and refused
        // connections get fixed network texts, and other errors are shown only when their message
        // contains Chinese.
        if (null != mContext) {
            dismiss();
            if (e instanceof SocketTimeoutException) {
                ToastUtils.showShort(mContext, "网络超时，请检查您的网络状态");

            } else if (e instanceof ConnectException) {
                ToastUtils.showShort(mContext, "网络中断，请检查您的网络状态");

            } else if (StringUtils.containsChinese(e.getMessage())) {
                ToastUtils.showShort(mContext, e.getMessage());
            }
        }

    }

    /**
     * 将onNext方法中的返回结果交给Activity
     *
     * @param t
     */
    @Override
    public void onNext(T t) {

        // Raised on every result, including an empty list, before the listener runs.
        if (baseRequestActivity != null)
            baseRequestActivity.requestFlag = true;
        else if (baseRequestFragment != null)
            baseRequestFragment.requestFlag = true;
        if (emptyView != null) {
            ViewStateHelper.hideProgress(emptyView);
        }
        dismiss();
        //更新当前页面数据错误界面
        if (t instanceof List) {
            List lists = (List) t;
            if ((lists == null || lists.size() < 1)) {
                if (!emptyViewInterface.isSelectable()) {
                    ViewStateHelper.showNoDataState(emptyView);
                }

            }
        }
        // The listener is a raw type, so t reaches it unchecked.
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.onNext(t);
    }


}
