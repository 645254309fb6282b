/*
 * Butter Knife binder that runs the base activity's bindings and then assigns the two grid
 * RecyclerViews by id; findRequiredViewAsType fails if the layout lacks either view.
 */
package com.solrevik.doctor.activity.doctor.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class PersionNotesTagActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PersionNotesTagActivity target;

    @UiThread
    public PersionNotesTagActivity_ViewBinding(PersionNotesTagActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectRecyclerView, "field 'mSelectRecyclerView'", RecyclerView.class);
        target.mAllRecyclerView = Utils.findRequiredViewAsType(source, R.id.allRecyclerView, "field 'mAllRecyclerView'", RecyclerView.class);
    }
}
