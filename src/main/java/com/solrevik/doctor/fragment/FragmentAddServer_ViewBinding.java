/*
 * Binds the service list view of FragmentAddServer to its mRecyclerView field when constructed,
 * failing if the id is absent, and nulls the field on unbind. A second unbind throws because
 * target has already been cleared.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class FragmentAddServer_ViewBinding implements Unbinder {
    private FragmentAddServer target;

    @UiThread
    public FragmentAddServer_ViewBinding(FragmentAddServer target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.lv_health_platform, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentAddServer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
