/*
 * Wraps an RxJava subscriber around a progress dialog. onStart posts a show message to
 * ProgressDialogHandler, and onCompleted or onError posts a dismiss message; each onNext item goes
 * to the SubscriberOnNextListener. The handler is built with this subscriber as its cancel
 * listener, so cancelling the dialog calls onCancelProgress, which unsubscribes and stops further
 * delivery. Errors become short toasts: timeouts and refused connections get fixed network
 * messages, and other errors are shown only if their message contains Chinese text.
 */
package com.solrevik.common.frame.retrofit.subscribers;

import android.content.Context;

import com.solrevik.common.frame.retrofit.progress.ProgressCancelListener;
import com.solrevik.common.frame.retrofit.progress.ProgressDialogHandler;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 请求时显示进度框的观察者，结果交给 SubscriberOnNextListener
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler makes the dismiss message go out at most once, and turns any
            // later show or dismiss for this subscriber into a no-op.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof SocketTimeoutException) {
            ToastUtils.showShort(context, "网络超时，请检查您的网络状态");
        } else if (e instanceof ConnectException) {
            ToastUtils.showShort(context, "网络中断，请检查您的网络状态");
        } else if (StringUtils.containsChinese(e.getMessage())) {
            ToastUtils.showShort(context, e.getMessage());
        }
        dismissProgressDialog();
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // The guard avoids unsubscribing a second time when the dialog is cancelled after the
        // stream has already ended.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
