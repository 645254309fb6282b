/*
 * Assigns MoneyActivity's annotated fields from the inflated layout after the base binding has
 * run. Each id is looked up under source and checked against the expected class: PieChart,
 * RelativeLayout, XRecyclerView or TextView. A missing id or wrong view type fails here with an
 * error naming the field, so ids and types must match the activity's @BindView annotations.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class MoneyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MoneyActivity target;

  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", PieChart.class);
    // mRelativeLayout is the view whose clicks open TixianMoneyActivity in MoneyActivity.onClick.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tixianlayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mLvMyAccount = Utils.findRequiredViewAsType(source, R.id.lv_mycount, "field 'mLvMyAccount'", XRecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.fdsfsdfsdfsdfsdfdfs, "field 'textView'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.dsadasdsadasd, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.dadwdwdwd, "field 'textView2'", TextView.class);
  }
}
