/*
 * One-method listener; what cancellation triggers is left to the implementer.
 */
package com.solrevik.common.frame.retrofit.progress;

/**
 * 进度框取消时的回调接口
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
