/*
 * Shows doctor and department tabs over two OutpatientFormFragment pages, built with 1 and 2. The
 * intent's start and end extras go to both pages before the pager adapter exists. Selecting a tab
 * stores its index and calls loadData on that page.
 */
package com.solrevik.doctor.activity.organization.form;

import android.support.design.widget.TabLayout;

import butterknife.BindView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.view.ScrollEnableViewPage;

import java.util.ArrayList;
import java.util.List;

public class ClitBizuDetailActivity extends BaseActivity
{

	@BindView( R.id.viewpager ) ScrollEnableViewPage mViewPager;
	@BindView( R.id.tab_layout ) TabLayout mTabLayout;
	List<BaseFragment> fragments;
	StringTitlePagerAdapter adapter;
	/**
	 * Titles for the two tabs; their count drives the setDates loop, so it must match the
	 * fragments list.
	 */
	String[] titles = {
			"医生", "科室"
	};
	private int selectedPosition = 0;

	@Override public int getLayoutId()
	{
		return R.layout.activity_clinitbiz_layout;
	}

	@Override public void initView()
	{
		setToolbarTitle( "预约量明细" );
		setBackIvStyle( false );

		fragments = new ArrayList<>();
		fragments.add( OutpatientFormFragment.newInstance( 1 ) );
		fragments.add( OutpatientFormFragment.newInstance( 2 ) );
		// Casting is valid because each page was built as OutpatientFormFragment; the dates are
		// passed before either page is shown.
		for ( int i = 0; i < titles.length; i++ )
		{
			( (OutpatientFormFragment) fragments.get( i ) ).setDates( getIntent().getStringExtra( "start" ), getIntent().getStringExtra( "end" ) );
		}
		adapter = new StringTitlePagerAdapter( getSupportFragmentManager(), fragments, titles );
		mViewPager.setAdapter( adapter );
		// With the limit at the page count, neither page is destroyed when the other is selected.
		mViewPager.setOffscreenPageLimit( fragments.size() );
		mTabLayout.setupWithViewPager( mViewPager );
		// 1 is TabLayout.MODE_FIXED, so the tabs split the width evenly.
		mTabLayout.setTabMode( 1 );
		mTabLayout.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener()
		{
			// selected tab: remember its position and reload that page
			@Override public void onTabSelected( TabLayout.Tab tab )
			{
				selectedPosition = tab.getPosition();
				( (OutpatientFormFragment) fragments.get( tab.getPosition() ) ).loadData();
			}

			@Override public void onTabUnselected( TabLayout.Tab tab )
			{

			}

			@Override public void onTabReselected( TabLayout.Tab tab )
			{

			}
		} );
	}

	@Override public void initAction()
	{
	}
}
