/*
 * Binds the article list view of FragmentAddHealth to its mLvHealthPlatform field when
 * constructed, failing if the id is absent, and nulls the field on unbind. A second unbind throws
 * because target has already been cleared.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class FragmentAddHealth_ViewBinding implements Unbinder {
    private FragmentAddHealth target;

    @UiThread
    public FragmentAddHealth_ViewBinding(FragmentAddHealth target, View source) {
        this.target = target;
        target.mLvHealthPlatform = Utils.findRequiredViewAsType(source,R.id.lv_health_platform, "field 'mLvHealthPlatform'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentAddHealth target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvHealthPlatform = null;
    }
}
