/*
 * Binds eleven view fields of FragmentWork to ids in the view it is given and nulls them on
 * unbind, using the same required-lookup pattern as the other binding classes.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.SimpleRatingBar;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class FragmentWork_ViewBinding implements Unbinder {
  private FragmentWork target;

  /**
   * Annotated for the UI thread. Every lookup throws if its id is absent from source or the view
   * has another type, so the layout must contain all eleven ids.
   */
  @UiThread
  public FragmentWork_ViewBinding(FragmentWork target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'mSwitch'", Button.class);
    // mStatusBar and mView are bound as plain View, so status_bar_height and empty_view1 can be
    // any view type.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBar'");
    target.mView = Utils.findRequiredView(source, R.id.empty_view1, "field 'mView'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Field names and ids differ from here on; for example, statetextView1 reads R.id.star, so
    // match by id when changing the layout.
    target.statecircleImageView = Utils.findRequiredViewAsType(source, R.id.dsadasdasd, "field 'statecircleImageView'", CircleImageView.class);
    target.statetextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'statetextView'", TextView.class);
    target.statetextView1 = Utils.findRequiredViewAsType(source, R.id.star, "field 'statetextView1'", TextView.class);
    target.statetextView2 = Utils.findRequiredViewAsType(source, R.id.address, "field 'statetextView2'", TextView.class);
    target.stateratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'stateratingBar'", SimpleRatingBar.class);
    target.stateimageView = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateimageView'", ImageView.class);
  }

  /**
   * Nulls target first so that a repeated call throws IllegalStateException. It then clears every
   * bound field, so FragmentWork keeps no views from a destroyed layout.
   */
  @Override
  public void unbind() {
    FragmentWork target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.mSwitch = null;
    target.mStatusBar = null;
    target.mView = null;
    target.mTitleTv = null;
    target.statecircleImageView = null;
    target.statetextView = null;
    target.statetextView1 = null;
    target.statetextView2 = null;
    target.stateratingBar = null;
    target.stateimageView = null;
  }
}
