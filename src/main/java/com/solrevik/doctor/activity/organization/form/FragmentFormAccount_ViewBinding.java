/*
 * Binds and releases FragmentFormAccount's views with ButterKnife. The constructor looks up the
 * scroll view, both charts, the legend list and eleven text views in source and assigns them to
 * the fragment's fields; unbind clears them again. The constructor is meant for the UI thread, and
 * unbind may be called only once per binding.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.solrevik.doctor.R;

public class FragmentFormAccount_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null marks a binding that has already been cleared.
     */
    private FragmentFormAccount target;

    @UiThread
    public FragmentFormAccount_ViewBinding(FragmentFormAccount target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view's type differs, so the
        // layout must define every id used here.
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
        target.mPieChartRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mPieChartRecyclerView'", RecyclerView.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);

        // Field names do not follow the ids (day feeds textview1, week feeds textview2, month
        // feeds textview3), so the text fillData writes lands in whichever view the layout gives
        // these ids.
        target.textview1 = Utils.findRequiredViewAsType(source, R.id.day, "field 'textview1'", TextView.class);
        target.textview2 = Utils.findRequiredViewAsType(source, R.id.week, "field 'textview2'", TextView.class);
        target.textview3 = Utils.findRequiredViewAsType(source, R.id.month, "field 'textview3'", TextView.class);

        // The eight breakdown fields textview11 to textview18 map one-to-one to these ids;
        // fillData writes the revenue breakdown into them in this same order.
        target.textview11 = Utils.findRequiredViewAsType(source, R.id.kkkksdf, "field 'textview11'", TextView.class);
        target.textview12 = Utils.findRequiredViewAsType(source, R.id.kkkksssdf, "field 'textview12'", TextView.class);
        target.textview13 = Utils.findRequiredViewAsType(source, R.id.kkkksssssdf, "field 'textview13'", TextView.class);
        target.textview14 = Utils.findRequiredViewAsType(source, R.id.aa, "field 'textview14'", TextView.class);
        target.textview15 = Utils.findRequiredViewAsType(source, R.id.asa, "field 'textview15'", TextView.class);
        target.textview16 = Utils.findRequiredViewAsType(source, R.id.asssa, "field 'textview16'", TextView.class);
        target.textview17 = Utils.findRequiredViewAsType(source, R.id.assssa, "field 'textview17'", TextView.class);
        target.textview18 = Utils.findRequiredViewAsType(source, R.id.asasssa, "field 'textview18'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentFormAccount target = this.target;
        // A second call throws instead of doing nothing. target is cleared first, so the fields
        // below are reset once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the views. Any fragment code that
        // touches them after unbind sees null.
        target.mNestedScrollView = null;
        target.mLineChart = null;
        target.mPieChartRecyclerView = null;
        target.mPieChart = null;
        target.textview1 = null;
        target.textview2 = null;
        target.textview3 = null;
        target.textview11 = null;
        target.textview12 = null;
        target.textview13 = null;
        target.textview14 = null;
        target.textview15 = null;
        target.textview16 = null;
        target.textview17 = null;
        target.textview18 = null;
    }
}
