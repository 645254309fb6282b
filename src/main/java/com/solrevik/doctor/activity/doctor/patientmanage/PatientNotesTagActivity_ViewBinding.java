/*
 * Binds four required views onto a PatientNotesTagActivity after the base class binding has run:
 * two RecyclerViews, the tag-name EditText and the save Button. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when the id is missing or the view has the wrong
 * type, and puts the quoted field name in the message.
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

public class PatientNotesTagActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatientNotesTagActivity target;

  @UiThread
  public PatientNotesTagActivity_ViewBinding(PatientNotesTagActivity target, View source) {
    super(target, source);

    this.target = target;

    // The two lists and the edit box are assigned independently of each other, so the order of
    // these lines has no effect.
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectRecyclerView, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mAllRecyclerView = Utils.findRequiredViewAsType(source, R.id.allRecyclerView, "field 'mAllRecyclerView'", RecyclerView.class);
    target.mTagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'mTagName'", EditText.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSaveBtn'", Button.class);
  }
}
