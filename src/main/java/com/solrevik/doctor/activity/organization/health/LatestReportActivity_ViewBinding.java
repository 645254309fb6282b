/*
 * Binds the tab layout and view pager of LatestReportActivity by id after the base binding runs.
 * Either lookup throws if its view is missing or has another class, so initView can use both
 * fields without null checks.
 */
package com.solrevik.doctor.activity.organization.health;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class LatestReportActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private LatestReportActivity target;

	@UiThread
	public LatestReportActivity_ViewBinding(LatestReportActivity target, View source)
	{
		super(target, source);
		this.target = target;

		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
	}
}
