/*
 * Binds TagPatientManageActivity's tag name field, patient list and delete button from the layout,
 * and clears them again on unbind.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class TagPatientManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TagPatientManageActivity target;

  @UiThread
  public TagPatientManageActivity_ViewBinding(TagPatientManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // contain all three.
    target.mTagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'mTagName'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDeleteBtn'", Button.class);
  }

  @Override
  public void unbind() {
    TagPatientManageActivity target = this.target;
    // unbind can run only once; target is cleared before the fields, so a repeat call throws
    // instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagName = null;
    target.mRecyclerView = null;
    target.mDeleteBtn = null;

    super.unbind();
  }
}
