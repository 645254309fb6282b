/*
 * Binds the views of FreeMessageSelectPatientActivity by looking each required id up in the source
 * view and casting it to the field's type, after the base class has bound the shared toolbar
 * views.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class FreeMessageSelectPatientActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FreeMessageSelectPatientActivity target;

  /**
   * Runs on the UI thread once the layout is inflated; the quoted field name is used in the error
   * raised when a required view is absent.
   */
  @UiThread
  public FreeMessageSelectPatientActivity_ViewBinding(FreeMessageSelectPatientActivity target,
      View source) {
    super(target, source);
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_bar_text, "field 'mEditText'", EditText.class);
    target.mAllTv = Utils.findRequiredViewAsType(source, R.id.all_title, "field 'mAllTv'", TextView.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_title, "field 'mTagTv'", TextView.class);
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinishBtn'", Button.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberTv'", TextView.class);
    // The select-all icon and label come from the activity layout, so these ids resolve to the
    // header row.
    target.image = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mXRecyclerView11 = Utils.findRequiredViewAsType(source, R.id.XRecyclerView11, "field 'mXRecyclerView11'", XRecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layoutkkkkk, "field 'linearLayout'", LinearLayout.class);
  }
}
