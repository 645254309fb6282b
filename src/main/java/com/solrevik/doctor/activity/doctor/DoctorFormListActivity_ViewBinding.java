/*
 * Connects DoctorFormListActivity's annotated fields to views in the inflated layout. The
 * constructor hands the target and root view to the base binding, keeps the target, then looks up
 * each id under source and assigns it to the matching field. findRequiredView fails with an error
 * naming the field when an id is absent, and findRequiredViewAsType also checks the view's class.
 * The ids and TextView types here must therefore stay in step with the activity's @BindView
 * annotations.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class DoctorFormListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoctorFormListActivity target;

  @UiThread
  public DoctorFormListActivity_ViewBinding(DoctorFormListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLayout1 = Utils.findRequiredView(source, R.id.layout1, "field 'mLayout1'");
    target.mLayout2 = Utils.findRequiredView(source, R.id.layout2, "field 'mLayout2'");
    target.mLayout3 = Utils.findRequiredView(source, R.id.layout3, "field 'mLayout3'");
    // The three layouts above are plain View lookups; from here the eleven text fields are also
    // checked as TextView.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.fans, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.patient_count, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.day, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.week, "field 'textView4'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.month, "field 'textView5'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.nvbnghfh, "field 'textView6'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.ghjyuytuytu, "field 'textView7'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.ghfjhgjhgjhg, "field 'textView8'", TextView.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.fdsgdsfewrew, "field 'textView9'", TextView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.dasdweqe, "field 'textView10'", TextView.class);
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.fsdfdsfdsf, "field 'textView11'", TextView.class);
  }
}
