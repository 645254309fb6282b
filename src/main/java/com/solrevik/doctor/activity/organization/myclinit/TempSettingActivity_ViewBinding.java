/*
 * Binds TempSettingActivity's button field to the view with id button inside the given root view,
 * after the base binding has set up the inherited fields; the lookup throws if that view is
 * missing or is not a Button.
 */
package com.solrevik.doctor.activity.organization.myclinit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class TempSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TempSettingActivity target;

  @UiThread
  public TempSettingActivity_ViewBinding(TempSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }
}
