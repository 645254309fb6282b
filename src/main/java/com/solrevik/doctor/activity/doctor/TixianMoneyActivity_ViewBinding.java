/*
 * Binds the withdrawal activity's view fields: the base binding runs first, then each field is
 * looked up in the source view by resource id and cast to its declared type.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class TixianMoneyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity whose fields this binding filled in.
   */
  private TixianMoneyActivity target;

  @UiThread
  public TixianMoneyActivity_ViewBinding(TixianMoneyActivity target, View source) {
    // The superclass binds the inherited fields first, before the fields declared in the activity
    // itself.
    super(target, source);

    this.target = target;

    // The helper throws when a view is missing or has the wrong type, and the message uses the
    // description string passed with it.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.fdsfsdfdsfdsfefefe, "field 'textView1'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.fdsfsdfdsfefef, "field 'editText'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.fdsfsdfsfdsdfsdf, "field 'textView'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.next, "field 'button'", Button.class);
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.fdsfsdfeerewr, "field 'textView11'", TextView.class);
    target.textView223 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView223'", TextView.class);
    target.textViewddd = Utils.findRequiredViewAsType(source, R.id.qqweqweqw, "field 'textViewddd'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.fsdfsdfsdfsdfsd, "field 'name'", EditText.class);
    // This lookup passes an empty description, so an error for this field carries no field name.
    target.kahao = Utils.findRequiredViewAsType(source, R.id.fefwerewrwerew, "", EditText.class);
    target.yinghang = Utils.findRequiredViewAsType(source, R.id.fdsfdsfsdddddddfds, "field 'yinghang'", TextView.class);
    target.yanzhengma = Utils.findRequiredViewAsType(source, R.id.fdsafewrewrtt, "field 'yanzhengma'", EditText.class);
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.fdsfdsfsdfsfds, "field 'textView22'", TextView.class);
  }
}
