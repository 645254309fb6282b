/*
 * Binds AddJiuzhengActivity's eight view fields by resource id after running the base binding with
 * the same target and source. findRequiredViewAsType also checks the view's class, so a missing id
 * or a view of the wrong type throws when the activity is bound. The bound hierarchy must
 * therefore contain every id used here, including fdsfsdfsdf, which fills textView1.
 */
package com.solrevik.doctor.activity.organization.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.CircleImageView;

public class AddJiuzhengActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddJiuzhengActivity target;

  @UiThread
  public AddJiuzhengActivity_ViewBinding(AddJiuzhengActivity target, View source) {
    super(target, source);

    this.target = target;

    // Bound as a plain View because the activity only uses it as a debounced click target handled
    // in call(View).
    target.mPatientLayout = Utils.findRequiredView(source, R.id.patient_layout, "field 'mPatientLayout'");
    target.mContentEv = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentEv'", EditText.class);
    target.mPatientTv = Utils.findRequiredViewAsType(source, R.id.patient, "field 'mPatientTv'", TextView.class);
    target.mContentNumTv = Utils.findRequiredViewAsType(source, R.id.content_num, "field 'mContentNumTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mNameTv'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.message_desc, "field 'textView'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.fdsfsdfsdf, "field 'textView1'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'circleImageView'", CircleImageView.class);
  }
}
