/*
 * Binds the thirteen views that ClinicBannerAddActivity declares with @BindView, after the base
 * class has bound the shared toolbar views. Each field is looked up by id in source. Fields typed
 * as a widget use findRequiredViewAsType, which also casts, and fields declared as plain View use
 * findRequiredView without a cast. If a view is missing or of the wrong type, binding fails with a
 * message that names the field, so a layout change that drops or retypes an id breaks the screen
 * as soon as it is created. The target is kept so the binding stays tied to the activity it
 * filled.
 */
package com.solrevik.doctor.activity.organization.clinic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.SimpleViewSwitcher;

public class ClinicBannerAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClinicBannerAddActivity target;

  @UiThread
  public ClinicBannerAddActivity_ViewBinding(ClinicBannerAddActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAddBtn'", Button.class);
    // Layout containers only need visibility changes, so they are bound as plain View with no
    // cast.
    target.mAddLayout = Utils.findRequiredView(source, R.id.add_layout, "field 'mAddLayout'");
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mCancelLayout = Utils.findRequiredView(source, R.id.cancel_layout, "field 'mCancelLayout'");
    target.mSubmitLayout = Utils.findRequiredView(source, R.id.submit_layout, "field 'mSubmitLayout'");
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'mSelectIv'", ImageView.class);
    target.mLinkEv = Utils.findRequiredViewAsType(source, R.id.link, "field 'mLinkEv'", EditText.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelBtn'", Button.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mSubmitBtn'", Button.class);
    // The progress switcher gets its spinner later from showProgress, so only the container is
    // bound here.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", SimpleViewSwitcher.class);
    target.mAddText = Utils.findRequiredViewAsType(source, R.id.addText, "field 'mAddText'", TextView.class);
    target.mSortNumberTv = Utils.findRequiredViewAsType(source, R.id.sortNumber, "field 'mSortNumberTv'", TextView.class);
    // Bound as a plain View because the activity only handles its clicks, through the add_banner
    // case in call(View).
    target.mAddBanner = Utils.findRequiredView(source, R.id.add_banner, "field 'mAddBanner'");
  }
}
