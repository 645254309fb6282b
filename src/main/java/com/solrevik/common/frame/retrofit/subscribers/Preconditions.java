/*
 * Static checks that throw NullPointerException for a null value, or IllegalStateException naming
 * the current thread when off the main Looper, including on threads with no Looper.
 */
package com.solrevik.common.frame.retrofit.subscribers;

import android.os.Looper;

final class Preconditions {

    static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    static void checkUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }

    private Preconditions() {
    }
}
