/*
 * Binds the status row, the status label and the two edit fields into the activity after the base
 * binding. The row is looked up as a plain View because its field is declared as View, and the
 * duration field is bound from id tv_time.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class PackagePriceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PackagePriceActivity target;

  @UiThread
  public PackagePriceActivity_ViewBinding(PackagePriceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llStatus = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.evTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'evTime'", EditText.class);
    target.evPrice = Utils.findRequiredViewAsType(source, R.id.ev_price, "field 'evPrice'", EditText.class);
  }
}
