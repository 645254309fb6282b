/*
 * Assigns InvitedActivity's five views, the summary text, QR image, download button and the two
 * share buttons, from the inflated layout after the base activity binding has run.
 */
package com.solrevik.doctor.activity.doctor.invited;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.cropimageview.CropImageView;

public class InvitedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvitedActivity target;

  @UiThread
  public InvitedActivity_ViewBinding(InvitedActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if its id is missing from the layout or the view has a
    // different type, so the layout must hold all five.
    target.mMineInvitedTv = Utils.findRequiredViewAsType(source, R.id.mine_invited, "field 'mMineInvitedTv'", TextView.class);
    target.pickPhoto = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'pickPhoto'", CropImageView.class);
    target.mDownLoadTv = Utils.findRequiredViewAsType(source, R.id.download, "field 'mDownLoadTv'", TextView.class);
    target.mWxCircleTv = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mWxCircleTv'", TextView.class);
    target.mWxFriendTv = Utils.findRequiredViewAsType(source, R.id.friend, "field 'mWxFriendTv'", TextView.class);
  }
}
