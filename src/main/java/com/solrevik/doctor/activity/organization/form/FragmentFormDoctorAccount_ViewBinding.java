/*
 * Connects FragmentFormDoctorAccount's view fields to the views in an inflated layout and clears
 * them again on unbind. The constructor looks up each view by id and assigns it to the matching
 * field, and unbind sets each of those fields back to null.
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

public class FragmentFormDoctorAccount_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields were filled. It is set to null on unbind, and that null
     * marks the binding as cleared.
     */
    private FragmentFormDoctorAccount target;

    @UiThread
    public FragmentFormDoctorAccount_ViewBinding(FragmentFormDoctorAccount target, View source) {

        this.target = target;
        // findRequiredViewAsType looks up the view by id and casts it to the given class. The
        // quoted field name is used in the error raised when the view is missing or has the wrong
        // type, so the layout must contain every one of these ids.
        target.mNestedScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mLineChart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
        target.mPieChartRecyclerView1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView11, "field 'mPieChartRecyclerView1'", RecyclerView.class);
        target.mPieChart1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pieChart11, "field 'mPieChart1'", PieChart.class);
        target.textview1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.day, "field 'textview1'", TextView.class);
        target.textview2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.week, "field 'textview2'", TextView.class);
        target.mPieChartRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mPieChartRecyclerView'", RecyclerView.class);
        target.mPieChart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
    }

    @Override
    public void unbind() {
        FragmentFormDoctorAccount target = this.target;
        // A second call to unbind throws instead of doing nothing, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled here, so the fragment no longer holds
        // its views after unbinding.
        target.mNestedScrollView = null;
        target.mLineChart = null;
        target.mPieChartRecyclerView1 = null;
        target.mPieChart1 = null;
        target.textview1 = null;
        target.textview2 = null;
        target.mPieChartRecyclerView = null;
        target.mPieChart = null;
    }
}
