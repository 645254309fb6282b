/*
 * Binds FragmentFormPatient's annotated view fields to views in its inflated layout and clears
 * them again. The constructor looks up each id with Utils.findRequiredViewAsType, which throws
 * when a view is missing or has another type. The trend container uses findRequiredView because
 * its field is a plain View. unbind nulls the same fields so the fragment no longer holds the
 * views.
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

public class FragmentFormPatient_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set to null on unbind to mark the binding as cleared.
   */
  private FragmentFormPatient target;

  @UiThread
  public FragmentFormPatient_ViewBinding(FragmentFormPatient target, View source) {
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.mPieChartRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mPieChartRecyclerView'", RecyclerView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
    target.mPieChartRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mPieChartRecyclerView1'", RecyclerView.class);
    target.mPieChart1 = Utils.findRequiredViewAsType(source, R.id.pieChart1, "field 'mPieChart1'", PieChart.class);
    target.mPieChartRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView212, "field 'mPieChartRecyclerView2'", RecyclerView.class);
    target.mPieChart2 = Utils.findRequiredViewAsType(source, R.id.pieChart121, "field 'mPieChart2'", PieChart.class);
    target.mPieChartRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView13, "field 'mPieChartRecyclerView3'", RecyclerView.class);
    target.mPieChart3 = Utils.findRequiredViewAsType(source, R.id.pieChart3, "field 'mPieChart3'", PieChart.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.day, "field 'textView'", TextView.class);
    target.mPieChartRecyclerView4 = Utils.findRequiredViewAsType(source, R.id.recyclerView22, "field 'mPieChartRecyclerView4'", RecyclerView.class);
    target.mPieChart4 = Utils.findRequiredViewAsType(source, R.id.pieChart12, "field 'mPieChart4'", PieChart.class);
    target.view = Utils.findRequiredView(source, R.id.qushitu, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFormPatient target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call is rejected even if the field
    // clearing below fails.
    this.target = null;

    target.mNestedScrollView = null;
    target.mLineChart = null;
    target.mPieChartRecyclerView = null;
    target.mPieChart = null;
    target.mPieChartRecyclerView1 = null;
    target.mPieChart1 = null;
    target.mPieChartRecyclerView2 = null;
    target.mPieChart2 = null;
    target.mPieChartRecyclerView3 = null;
    target.mPieChart3 = null;
    target.textView = null;
    target.mPieChartRecyclerView4 = null;
    target.mPieChart4 = null;
    target.view = null;
  }
}
