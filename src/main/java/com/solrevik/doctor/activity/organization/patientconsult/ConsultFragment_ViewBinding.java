/*
 * Binds ConsultFragment's list. The constructor finds R.id.recyclerView in the source view as an
 * XRecyclerView and stores it in mXRecyclerView; unbind nulls it, and a second unbind throws
 * IllegalStateException.
 */
package com.solrevik.doctor.activity.organization.patientconsult;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class ConsultFragment_ViewBinding implements Unbinder {
  private ConsultFragment target;

  @UiThread
  public ConsultFragment_ViewBinding(ConsultFragment target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
