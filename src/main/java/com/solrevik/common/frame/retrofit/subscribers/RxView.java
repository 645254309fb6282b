/*
 * Static factories that turn a View's clicks or a RecyclerAdapter's item clicks into Observables;
 * nothing is registered until something subscribes.
 */
package com.solrevik.common.frame.retrofit.subscribers;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Adapter;

import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;

import rx.Observable;

/**
 * 点击事件的观察者类
 */
public final class RxView {
    @CheckResult
    @NonNull
    public static Observable<View> clicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new ViewClickOnSubscribe(view));
    }

    @CheckResult
    @NonNull
    public static <T extends Adapter> Observable<AdapterViewItemClickEvent> itemClickEvents(@NonNull RecyclerAdapter<?> view) {
        // A null adapter is rejected here, when the Observable is requested, rather than at
        // subscription.
        Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new AdapterViewItemClickEventOnSubscribe(view));
    }
}
