/*
 * Fills CliitIApplyActivity's view fields by looking up each layout id in the source view after
 * the base binding has run. Every lookup is required, so a missing id or a view of the wrong type
 * fails when the binding is made rather than later.
 */
package com.solrevik.doctor.activity.organization.myclinit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.SlidingDrawerGridView;

public class CliitIApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Keeps the activity whose fields this binding filled.
	 */
	private CliitIApplyActivity target;

	@UiThread
	public CliitIApplyActivity_ViewBinding(CliitIApplyActivity target, View source) {
		super(target, source);

		this.target = target;

		// The quoted field name is the description that ButterKnife reports if this required view
		// cannot be found.
		target.mGridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'mGridView1'", SlidingDrawerGridView.class);
		target.mGridView2 = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'mGridView2'", SlidingDrawerGridView.class);
		target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "", TextView.class);
		target.mfdsfdsafsdafsdfsdf = Utils.findRequiredViewAsType(source, R.id.fdsfdsafsdafsdfsdf, "", LinearLayout.class);
		target.mName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'mName'", EditText.class);
		target.mAddress = Utils.findRequiredViewAsType(source, R.id.dsadasdasdsad, "field 'mAddress'", TextView.class);
		target.mZhuye = Utils.findRequiredViewAsType(source, R.id.dsadsadasdasdsadaf, "", EditText.class);
		target.mAddressOne = Utils.findRequiredViewAsType(source, R.id.title_select, "field 'mAddressOne'", TextView.class);
	}
}
