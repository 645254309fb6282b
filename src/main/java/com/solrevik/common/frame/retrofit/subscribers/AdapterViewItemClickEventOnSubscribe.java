/*
 * Bridges a RecyclerAdapter's item-click callback into an Observable: each subscription installs a
 * listener that emits one event per tap and removes it on unsubscribe.
 */
package com.solrevik.common.frame.retrofit.subscribers;

import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class AdapterViewItemClickEventOnSubscribe implements Observable.OnSubscribe<AdapterViewItemClickEvent> {
    final RecyclerAdapter<?> view;

    public AdapterViewItemClickEventOnSubscribe(RecyclerAdapter<?> view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super AdapterViewItemClickEvent> subscriber) {
        Preconditions.checkUiThread();
        final RecyclerAdapter.OnItemClickListener
                listener = new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(AdapterViewItemClickEvent.create(view, position));
                }
            }
        };
        // The adapter holds one listener, so a second subscription replaces the first, and
        // unsubscribing either one clears it to null.
        view.setOnItemClickListener(listener);
        // MainThreadSubscription runs onUnsubscribe on the main thread, posting it there when
        // unsubscribed from another thread.
        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                view.setOnItemClickListener(null);
            }
        });
    }
}
