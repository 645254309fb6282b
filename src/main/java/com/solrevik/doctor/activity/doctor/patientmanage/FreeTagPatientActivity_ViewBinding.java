/*
 * Binds FreeTagPatientActivity's view fields from the inflated layout after the base class binds
 * its own. Each field is looked up with ButterKnife's required-view helper, which fails naming the
 * quoted field if the id is absent or the view has the wrong type.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

public class FreeTagPatientActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FreeTagPatientActivity target;

  @UiThread
  public FreeTagPatientActivity_ViewBinding(FreeTagPatientActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.elv_select_patient_expandable, "field 'mExpandableListView'", ExpandableListView.class);
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinishBtn'", Button.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_bar_text, "field 'mEditText'", EditText.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberTv'", TextView.class);
    // mXRecyclerView11 is the search result list that replaces the expandable group list while the
    // search box has text.
    target.mXRecyclerView11 = Utils.findRequiredViewAsType(source, R.id.XRecyclerView11, "field 'mXRecyclerView11'", XRecyclerView.class);
  }
}
