/*
 * Binds the views of PatientInfoActivity. The base class binds its own views first; then each
 * field is looked up by its layout id in the source view and, for typed fields, cast to Button,
 * TextView, LinearLayout or CircleImageView. ButterKnife's findRequiredView calls throw with the
 * quoted field name when an id is missing. Every id listed here must therefore exist in the source
 * view.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.CircleImageView;

public class PatientInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatientInfoActivity target;

  @UiThread
  public PatientInfoActivity_ViewBinding(PatientInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCallBtn = Utils.findRequiredViewAsType(source, R.id.call, "field 'mCallBtn'", Button.class);
    // mItemLayout, mSetTag and mSourceLayout are declared as plain View, so they use the untyped
    // lookup with no cast.
    target.mItemLayout = Utils.findRequiredView(source, R.id.itemlayout, "field 'mItemLayout'");
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkTv'", TextView.class);
    target.mSourceTv = Utils.findRequiredViewAsType(source, R.id.source, "field 'mSourceTv'", TextView.class);
    target.mSetTag = Utils.findRequiredView(source, R.id.set_tag, "field 'mSetTag'");
    target.mStarTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'mStarTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneTv'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendBtn'", Button.class);
    target.mSourceLayout = Utils.findRequiredView(source, R.id.source_layout, "field 'mSourceLayout'");
    // layout11 to layout14 bind to linearLayout1 to linearLayout4, the four entries that
    // call(View) sends to the cases and anomaly screens.
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.layout11, "field 'linearLayout1'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.layout12, "field 'linearLayout2'", LinearLayout.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.layout13, "field 'linearLayout3'", LinearLayout.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.layout14, "field 'linearLayout4'", LinearLayout.class);
  }
}
