/*
 * Binds FragmentLatestReport's list, two tab labels and tab strip to views found by id in the
 * inflated layout, and nulls those fields again in unbind.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

/**
 * FragmentLatestReport_ViewBinding
 *
 */

public class FragmentLatestReport_ViewBinding implements Unbinder {
    private FragmentLatestReport target;

    @UiThread
    public FragmentLatestReport_ViewBinding(FragmentLatestReport target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView2'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layoutddd, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FragmentLatestReport target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRecyclerView = null;
        target.textView1 = null;
        target.textView2 = null;
        target.linearLayout = null;
    }
}
