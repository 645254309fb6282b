/*
 * Copies three views out of the inflated layout into the activity's pager, tab strip and app bar
 * fields, after the superclass binding has run. Each lookup is required and type-checked, so a
 * layout lacking one of these ids, or holding another view type under it, fails at bind time.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.ScrollEnableViewPage;

public class ClinicFormPatientActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private ClinicFormPatientActivity target;

	@UiThread
	public ClinicFormPatientActivity_ViewBinding( ClinicFormPatientActivity target, View source )
	{
		super( target, source );

		this.target = target;

		target.mViewPager = Utils.findRequiredViewAsType( source, R.id.viewpager, "field 'mViewPager'", ScrollEnableViewPage.class );
		target.mTabLayout = Utils.findRequiredViewAsType( source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class );
		target.mAppBarLayout = Utils.findRequiredViewAsType( source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class );
	}
}
