/*
 * Binds FragmentFormBizAndCsr's scroll view, two line charts, two clickable layouts and two text
 * views with ButterKnife; unbind clears them again. unbind may run only once, and a second call
 * throws IllegalStateException.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.solrevik.doctor.R;

public class FragmentFormBizAndCsr_ViewBinding implements Unbinder {
    private FragmentFormBizAndCsr target;

    @UiThread
    public FragmentFormBizAndCsr_ViewBinding(FragmentFormBizAndCsr target, View source) {
        this.target = target;

        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
        target.mLineChart1 = Utils.findRequiredViewAsType(source, R.id.lineChart1, "field 'mLineChart1'", LineChart.class);
        // The layouts are plain View fields, so findRequiredView does no type check, but it still
        // throws if the id is missing.
        target.mLayout1 = Utils.findRequiredView(source, R.id.layout1, "field 'mLayout1'");
        target.mLayout2 = Utils.findRequiredView(source, R.id.layout2, "field 'mLayout2'");


        // The id day feeds textview1 and week feeds textview2; fillData writes the appointment and
        // reception totals into them.
        target.textview1 = Utils.findRequiredViewAsType(source, R.id.day, "field 'textview1'", TextView.class);
        target.textview2 = Utils.findRequiredViewAsType(source, R.id.week, "field 'textview2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentFormBizAndCsr target = this.target;
        // target is cleared before the fields, so a repeated unbind fails here instead of
        // resetting the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNestedScrollView = null;
        target.mLineChart = null;
        target.mLineChart1 = null;
        target.mLayout1 = null;
        target.mLayout2 = null;

        target.textview1 = null;
        target.textview2 = null;
    }
}
