/*
 * Connects FragmentAnomaly's view fields to the inflated layout and later clears them. The
 * constructor looks up each id inside source with Utils.findRequiredViewAsType and stores the
 * result on the target; that call fails when a view is missing or has another type. unbind nulls
 * the same fields and the stored target, so each instance can be unbound only once.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.solrevik.doctor.R;

/**
 * One binding instance serves one fragment view, and it holds the target only until unbind.
 */
public class FragmentAnomaly_ViewBinding implements Unbinder {
	private FragmentAnomaly target;

	@UiThread
	public FragmentAnomaly_ViewBinding(FragmentAnomaly target, View source) {
		this.target = target;

		// Every field the fragment marks with BindView is assigned here with the id from its
		// annotation, for example kdfsdfds to linver; the layout must keep all of these ids.
		target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", Button.class);
		target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", Button.class);
		target.textView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView1'", TextView.class);
		target.textView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView2'", TextView.class);
		target.textView3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'textView3'", TextView.class);
		target.textView4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'textView4'", TextView.class);
		target.textView5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'textView5'", TextView.class);
		target.textView6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'textView6'", TextView.class);
		target.linver = Utils.findRequiredViewAsType(source, R.id.kdfsdfds, "field 'linver'", LinearLayout.class);
		target.tv_anomaly_time = Utils.findRequiredViewAsType(source, R.id.tv_anomaly_time, "field 'tv_anomaly_time'", TextView.class);
		target.tv_normal_time = Utils.findRequiredViewAsType(source, R.id.tv_normal_time, "field 'tv_normal_time'", TextView.class);
		target.linearlayout = Utils.findRequiredViewAsType(source, R.id.layoutnone, "field 'linearlayout'", LinearLayout.class);
		target.linearlayout1 = Utils.findRequiredViewAsType(source, R.id.xuezhi, "field 'linearlayout1'", LinearLayout.class);
		target.text11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 'text11'", TextView.class);
		target.text12 = Utils.findRequiredViewAsType(source, R.id.text12, "field 'text12'", TextView.class);
		target.text13 = Utils.findRequiredViewAsType(source, R.id.text13, "field 'text13'", TextView.class);
		target.text14 = Utils.findRequiredViewAsType(source, R.id.text14, "field 'text14'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragmentAnomaly target = this.target;
		// A second unbind throws instead of doing nothing, because the first call already set
		// target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the references to the view tree, so fragment code that reads
		// these fields after unbind gets null.
		target.mLineChart = null;
		target.mRecyclerView = null;
		target.btn1 = null;
		target.btn2 = null;
		target.textView1 = null;
		target.textView2 = null;
		target.textView3 = null;
		target.textView4 = null;
		target.textView5 = null;
		target.textView6 = null;
		target.linver = null;
		target.tv_anomaly_time = null;
		target.tv_normal_time = null;
		target.linearlayout = null;
		target.linearlayout1 = null;
		target.text11 = null;
		target.text12 = null;
		target.text13 = null;
		target.text14 = null;
	}
}
