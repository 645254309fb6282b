/*
 * Looks up four required views from the layout and assigns them to JiGouGuangjiaKehuOnewActivity's
 * fields: two XRecyclerView lists and two TextViews.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class JiGouGuangjiaKehuOnewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private JiGouGuangjiaKehuOnewActivity target;

  @UiThread
  public JiGouGuangjiaKehuOnewActivity_ViewBinding(JiGouGuangjiaKehuOnewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mXRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.XRecyclerView1, "field 'mXRecyclerView1'", XRecyclerView.class);
    // The field names and ids differ: textView1 comes from kkkk, and textView2 comes from kkkdddk.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.kkkk, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.kkkdddk, "field 'textView2'", TextView.class);
  }
}
