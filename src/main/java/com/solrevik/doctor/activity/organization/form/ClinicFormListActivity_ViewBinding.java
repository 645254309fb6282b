/*
 * Binds the report list screen's six tiles as plain Views and its five figure text views by id,
 * after the base binding.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class ClinicFormListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClinicFormListActivity target;

  @UiThread
  public ClinicFormListActivity_ViewBinding(ClinicFormListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The tiles are looked up with findRequiredView, so any view type works; only their ids matter
    // for the click routing in call(View).
    target.mLayout1 = Utils.findRequiredView(source, R.id.layout1, "field 'mLayout1'");
    target.mLayout2 = Utils.findRequiredView(source, R.id.layout2, "field 'mLayout2'");
    target.mLayout3 = Utils.findRequiredView(source, R.id.layout3, "field 'mLayout3'");
    target.mLayout4 = Utils.findRequiredView(source, R.id.layout4, "field 'mLayout4'");
    target.mLayout5 = Utils.findRequiredView(source, R.id.layout5, "field 'mLayout5'");
    target.mLayout6 = Utils.findRequiredView(source, R.id.layout6, "field 'mLayout6'");
    // These lookups also check the type and fail if a view is missing or is not a TextView. The
    // ids day, week, month, fans_count and patient_count map to textView1 through textView5 in
    // that order.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.day, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.week, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.month, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'textView4'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.patient_count, "field 'textView5'", TextView.class);
  }
}
