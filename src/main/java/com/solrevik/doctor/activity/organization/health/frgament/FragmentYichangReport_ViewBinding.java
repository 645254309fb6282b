/*
 * Binds a FragmentYichangReport's two view fields from its inflated layout and clears them on
 * unbind. The constructor looks up both views by id and casts them. unbind then drops the target
 * and nulls those fields, so the binding no longer holds the view tree.
 */
package com.solrevik.doctor.activity.organization.health.frgament;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class FragmentYichangReport_ViewBinding implements Unbinder {
  private FragmentYichangReport target;

  @UiThread
  public FragmentYichangReport_ViewBinding(FragmentYichangReport target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layoutddd, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentYichangReport target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.linearLayout = null;
  }
}
