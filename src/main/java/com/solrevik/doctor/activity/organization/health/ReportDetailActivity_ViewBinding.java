/*
 * Binds ReportDetailActivity's two grids, its labels, description field and two buttons after the
 * base binding runs. Each required lookup throws when its id is missing or the view has another
 * class, so the activity's initView and initAction can use these fields directly.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class ReportDetailActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private ReportDetailActivity target;

	@UiThread
	public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source)
	{
		super(target, source);
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
		// The plain findRequiredView is used because the field is typed View, so any view class is
		// accepted under this id and no cast is needed.
		target.rlMyCases = Utils.findRequiredView(source, R.id.rl_my_cases, "field 'rlMyCases'");
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
		target.evDescribe = Utils.findRequiredViewAsType(source, R.id.ev_describe, "field 'evDescribe'", EditText.class);
		target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", Button.class);
		target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", Button.class);
	}
}
