/*
 * Binds the views of BasicFileActivity's layout onto that activity's fields once, when the binding
 * is constructed on the UI thread. The base binding runs first, then each lookup is made against
 * the given source view. A missing view stops construction with an error that names the field, so
 * every id listed here must exist in the layout. Text and edit fields are cast to their widget
 * types, while the rl rows are kept as plain View.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class BasicFileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept as the activity whose fields this binding sets.
   */
  private BasicFileActivity target;

  /**
   * Must run on the UI thread; super is called first so the base class binds its own views before
   * the fields here are set.
   */
  @UiThread
  public BasicFileActivity_ViewBinding(BasicFileActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each call looks up the id under source and casts it to the given class; if the view is
    // absent or of another type, it fails with the quoted field name in the message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.TvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_Marriage, "field 'TvMarriage'", TextView.class);
    target.TvEthnicGroup = Utils.findRequiredViewAsType(source, R.id.tv_EthnicGroup, "field 'TvEthnicGroup'", TextView.class);
    target.TvEducation = Utils.findRequiredViewAsType(source, R.id.tv_Education, "field 'TvEducation'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'tvBlood'", TextView.class);
    target.tvRhBlood = Utils.findRequiredViewAsType(source, R.id.tv_rh_blood, "field 'tvRhBlood'", TextView.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_Insurance, "field 'tvInsurance'", TextView.class);
    // The ev fields are typed as EditText, unlike the TextView fields around them.
    target.evName = Utils.findRequiredViewAsType(source, R.id.ev_name, "field 'evName'", EditText.class);
    target.evAllergy = Utils.findRequiredViewAsType(source, R.id.ev_allergy, "field 'evAllergy'", EditText.class);
    target.evGuoWang = Utils.findRequiredViewAsType(source, R.id.ev_guowang, "field 'evGuoWang'", EditText.class);
    target.evFamilyBinShi = Utils.findRequiredViewAsType(source, R.id.ev_family_binshi, "field 'evFamilyBinShi'", EditText.class);
    target.evBinShi = Utils.findRequiredViewAsType(source, R.id.ev_binshi, "field 'evBinShi'", EditText.class);
    target.evOther = Utils.findRequiredViewAsType(source, R.id.ev_other, "field 'evOther'", EditText.class);
    target.tvBloodPress = Utils.findRequiredViewAsType(source, R.id.tv_bloodPress, "field 'tvBloodPress'", TextView.class);
    target.tvGlycemic = Utils.findRequiredViewAsType(source, R.id.tv_glycemic, "field 'tvGlycemic'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvFatblood = Utils.findRequiredViewAsType(source, R.id.tv_fatblood, "field 'tvFatblood'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    // These rows are only looked up, not cast, so the fields receive the View as found.
    target.rlWeight = Utils.findRequiredView(source, R.id.rl_weight, "field 'rlWeight'");
    target.rlFatblood = Utils.findRequiredView(source, R.id.rl_fatblood, "field 'rlFatblood'");
    target.rlTemperature = Utils.findRequiredView(source, R.id.rl_temperature, "field 'rlTemperature'");
    target.rlGlycemic = Utils.findRequiredView(source, R.id.rl_glycemic, "field 'rlGlycemic'");
    target.rlBloodPress = Utils.findRequiredView(source, R.id.rl_bloodPress, "field 'rlBloodPress'");
    // Each lookup is independent of the others, so the order of these assignments does not matter.
    target.tvTiZhi = Utils.findRequiredViewAsType(source, R.id.tv_tizhi, "field 'tvTiZhi'", TextView.class);
  }
}
