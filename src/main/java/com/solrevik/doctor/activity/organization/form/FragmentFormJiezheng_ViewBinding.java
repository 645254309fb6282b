/*
 * Connects FragmentFormJiezheng's view fields to views in an inflated layout and nulls them on
 * unbind. The constructor looks up each id and assigns the typed view to its field, and unbind
 * clears those fields.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.solrevik.doctor.R;

public class FragmentFormJiezheng_ViewBinding implements Unbinder {
    /**
     * The bound fragment. Once unbind has run it is null, which is how a repeated unbind is
     * detected.
     */
    private FragmentFormJiezheng target;

    @UiThread
    public FragmentFormJiezheng_ViewBinding(FragmentFormJiezheng target, View source) {

        this.target = target;
        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message. Every id used here must therefore exist in the fragment's layout.
        target.mNestedScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mLineChart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
        target.mPieChartRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mPieChartRecyclerView'", RecyclerView.class);
        target.mPieChart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
        target.textview1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.day, "field 'textview1'", TextView.class);
        target.textview2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.week, "field 'textview2'", TextView.class);
        target.textview3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.month, "field 'textview3'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentFormJiezheng target = this.target;
        // Calling unbind twice throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field assigned in the constructor so the fragment stops referencing its
        // views.
        target.mNestedScrollView = null;
        target.mLineChart = null;
        target.mPieChartRecyclerView = null;
        target.mPieChart = null;
        target.textview1 = null;
        target.textview2 = null;
        target.textview3 = null;
    }
}
