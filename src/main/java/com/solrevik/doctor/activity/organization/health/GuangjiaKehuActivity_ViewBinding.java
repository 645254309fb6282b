/*
 * Binds GuangjiaKehuActivity's list, two count labels and two clickable rows after the base
 * binding has run. Each lookup stops construction with an error naming the field if its id is
 * missing from the layout or the view has another type.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class GuangjiaKehuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuangjiaKehuActivity target;

  @UiThread
  public GuangjiaKehuActivity_ViewBinding(GuangjiaKehuActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    // textView and textView1 come from the ids kkkk and fdsfds.
    target.textView = Utils.findRequiredViewAsType(source, R.id.kkkk, "field 'textView'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.fdsfds, "field 'textView1'", TextView.class);
    // layout1 and layout2 are cast to RelativeLayout to match the activity's field types.
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'relativeLayout1'", RelativeLayout.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'relativeLayout2'", RelativeLayout.class);
  }
}
