/*
 * Assigns every @BindView field of FreeMessagePayRealActivity from the root view, after the base
 * class has done its own binding. Typed lookups throw, naming the field, if an id is missing or
 * the view has another class. The lin field is a plain View, so it uses the untyped required
 * lookup. The ids kkkk and kkkkkk bind imageView and lin.
 */
package com.solrevik.doctor.activity.organization.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class FreeMessagePayRealActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FreeMessagePayRealActivity target;

  @UiThread
  public FreeMessagePayRealActivity_ViewBinding(FreeMessagePayRealActivity target,
      View source) {
    // The base binding runs first so that the base activity's own bound fields are ready before
    // this class's fields are set.
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.kkkk, "field 'imageView'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.zhifubao = Utils.findRequiredViewAsType(source, R.id.zhifubao, "field 'zhifubao'", RelativeLayout.class);
    target.wenxin = Utils.findRequiredViewAsType(source, R.id.wenxin, "field 'wenxin'", RelativeLayout.class);
    target.button5 = Utils.findRequiredViewAsType(source, R.id.button5, "field 'button5'", Button.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWX = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rbWX'", RadioButton.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.lin = Utils.findRequiredView(source, R.id.kkkkkk, "field 'lin'");
  }
}
