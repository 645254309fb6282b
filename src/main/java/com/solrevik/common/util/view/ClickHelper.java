/*
 * Rx helpers for the UI. One drops repeated taps on views; the other emits a countdown once a
 * second on the main thread.
 */
package com.solrevik.common.util.view;

import android.support.annotation.NonNull;
import android.view.View;

import com.solrevik.common.frame.retrofit.subscribers.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 防多次点击助手类
 */

public class ClickHelper {


    public static void bindDebouncedClicks(Action1<? super View> onClick, @NonNull View... views) {
        for (View view : views) {
            // throttleFirst passes the first click and drops any further clicks in the next 500
            // ms, so a double tap runs onClick once. Each view gets its own subscription.
            RxView.clicks(view)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(onClick);
        }
    }


    /**
     * 每秒发射一次，从 maxCount 倒数到 0
     */
    public static Observable<Integer> countdown(int maxCount) {
        // Negative counts are clamped, so countdown(-3) emits just 0.
        if (maxCount < 0) maxCount = 0;
        final int total = maxCount;
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        // interval emits 0,1,2,… starting at once. With maxCount 3 this maps to
                        // 3,2,1,0, and take(4) then completes.
                        return total - aLong.intValue();
                    }
                })
                .take(maxCount + 1);
    }

}
