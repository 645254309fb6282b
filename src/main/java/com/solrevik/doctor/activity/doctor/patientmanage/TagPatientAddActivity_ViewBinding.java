/*
 * Binds TagPatientAddActivity's tag_name field on top of the views the base binding handles, and
 * clears it on unbind.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class TagPatientAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TagPatientAddActivity target;

  @UiThread
  public TagPatientAddActivity_ViewBinding(TagPatientAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no tag_name view of type EditText.
    target.mTagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'mTagName'", EditText.class);
  }

  @Override
  public void unbind() {
    TagPatientAddActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagName = null;

    super.unbind();
  }
}
