/*
 * Assigns the activity's pager and tab strip from the inflated view after the superclass binding.
 * Both lookups are required and type-checked, so the layout must hold viewpager as a
 * ScrollEnableViewPage and tab_layout as a TabLayout.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.ScrollEnableViewPage;

public class ClitBizsssuDetailActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private ClitBizsssuDetailActivity target;

	@UiThread
	public ClitBizsssuDetailActivity_ViewBinding( ClitBizsssuDetailActivity target, View source )
	{
		super( target, source );

		this.target = target;

		target.mViewPager = Utils.findRequiredViewAsType( source, R.id.viewpager, "field 'mViewPager'", ScrollEnableViewPage.class );
		target.mTabLayout = Utils.findRequiredViewAsType( source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class );
	}
}
