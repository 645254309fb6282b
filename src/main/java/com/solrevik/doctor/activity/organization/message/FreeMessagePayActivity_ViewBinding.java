/*
 * Fills FreeMessagePayActivity's @BindView fields from the root view, after the base class has
 * done its own binding. Each lookup uses ButterKnife's required-view helper. That helper throws if
 * the id is missing or the view has another type, and names the field in its message.
 */
package com.solrevik.doctor.activity.organization.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class FreeMessagePayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FreeMessagePayActivity target;

  @UiThread
  public FreeMessagePayActivity_ViewBinding(FreeMessagePayActivity target, View source) {
    // The base binding runs first so that the fields declared in the base activity are assigned
    // before this class's own.
    super(target, source);

    this.target = target;

    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", Button.class);
    target.button4 = Utils.findRequiredViewAsType(source, R.id.button4, "field 'button4'", Button.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.kkkk, "field 'textView'", TextView.class);
  }
}
