/*
 * Emits the View on each click while subscribed, installing its click listener at subscription and
 * removing it on unsubscribe.
 */
package com.solrevik.common.frame.retrofit.subscribers;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class ViewClickOnSubscribe implements Observable.OnSubscribe<View> {
    final View view;

    ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super View> subscriber) {
        Preconditions.checkUiThread();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!subscriber.isUnsubscribed()) {
                    // Emits the wrapped view rather than v; both are the same View since the
                    // listener is set only on it.
                    subscriber.onNext(view);
                }
            }
        };
        // Replaces any click listener already on the view.
        view.setOnClickListener(listener);

        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                view.setOnClickListener(null);
            }
        });
    }

}
