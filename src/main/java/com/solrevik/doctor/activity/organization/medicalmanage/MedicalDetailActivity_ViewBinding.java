/*
 * Fills the ten annotated view fields of MedicalDetailActivity from a source view. The base
 * binding runs first, then each id is looked up and cast to its field's type. The field name in
 * each description string identifies a failed lookup.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class MedicalDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Keeps the activity whose fields this binding filled.
   */
  private MedicalDetailActivity target;

  @UiThread
  public MedicalDetailActivity_ViewBinding(MedicalDetailActivity target, View source) {
    // The base class binds the shared views, such as the toolbar's right button, before this class
    // binds its own.
    super(target, source);

    this.target = target;

    // Each lookup requires the id to be present in source and of the stated type; the quoted field
    // name labels the error when it is not.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'mStatusIv'", ImageView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department, "field 'mDepartmentTv'", TextView.class);
    target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.qc_code, "field 'mQrCodeIv'", ImageView.class);
    target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'mSendMessage'", Button.class);
    target.mCallIv = Utils.findRequiredViewAsType(source, R.id.call, "field 'mCallIv'", ImageView.class);
  }
}
