/*
 * Binds the recycler view of a MessageSecondActivity after the base class binds its own views, and
 * releases it again on unbind. Unbind may run once only: a second call finds the target cleared
 * and throws.
 */
package com.solrevik.doctor.activity.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class MessageSecondActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageSecondActivity target;

  @UiThread
  public MessageSecondActivity_ViewBinding(MessageSecondActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws if the layout has no view with this id or the view is not an
    // XRecyclerView.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;

    super.unbind();
  }
}
