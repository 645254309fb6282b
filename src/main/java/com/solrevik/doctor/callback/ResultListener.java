/*
 * Callback that returns a result as a plain Object, so receivers cast it to the type they expect.
 */
package com.solrevik.doctor.callback;

public interface ResultListener {
    void onResult(Object o);
}
