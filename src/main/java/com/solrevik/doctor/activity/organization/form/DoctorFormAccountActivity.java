/*
 * Shows revenue for today, this week and this month as three FragmentFormDoctorAccount pages,
 * created with 0, 1 and 2. Selecting a tab stores its index and refreshes that page. The right
 * toolbar button opens YishouDetailActivity with that index as type and the date range of the same
 * period.
 */
package com.solrevik.doctor.activity.organization.form;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.doctor.order.adapter.StringTitlePagerAdapter;
import com.solrevik.doctor.fragment.BaseFragment;
import com.solrevik.doctor.view.ScrollEnableViewPage;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DoctorFormAccountActivity extends BaseActivity implements Action1<View>
{

	@BindView( R.id.viewpager ) ScrollEnableViewPage mViewPager;
	@BindView( R.id.tab_layout ) TabLayout mTabLayout;
	List<BaseFragment> fragments;
	StringTitlePagerAdapter adapter;
	String[] titles = { "今日", "本周", "本月" };
	/**
	 * Index of the current tab, 0 to 2; starts at 0 to match the first page, and call reads it to
	 * choose type and dates.
	 */
	int selectedPosition = 0;

	@Override public int getLayoutId()
	{
		return R.layout.activity_doctor_form_account;
	}

	@Override public void initView()
	{
		setToolbarTitle( "营收报表" );
		setBackIvStyle( false );
		mRightButton.setText( "明细" );
		mRightButton.setVisibility( View.VISIBLE );
		mRightButton.setTextColor( ResourceUtils.getColorCompat( this, R.color.left_button_color ) );

		fragments = new ArrayList<>();
		fragments.add( FragmentFormDoctorAccount.newInstance( 0 ) );
		fragments.add( FragmentFormDoctorAccount.newInstance( 1 ) );
		fragments.add( FragmentFormDoctorAccount.newInstance( 2 ) );
		adapter = new StringTitlePagerAdapter( getSupportFragmentManager(), fragments, titles );
		mViewPager.setAdapter( adapter );
		// Keeping all three pages alive means a tab switch only refreshes a page and never
		// rebuilds it.
		mViewPager.setOffscreenPageLimit( fragments.size() );
		mTabLayout.setupWithViewPager( mViewPager );
		// 1 is TabLayout.MODE_FIXED, so the three tabs share the width.
		mTabLayout.setTabMode( 1 );
		mTabLayout.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener()
		{
			// selected tab: remember its position and refresh that page
			@Override public void onTabSelected( TabLayout.Tab tab )
			{
				selectedPosition = tab.getPosition();
				( (FragmentFormDoctorAccount) fragments.get( tab.getPosition() ) ).refresh();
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
		// This activity is passed as the Action1, so the button's clicks reach call with the
		// clicked view.
		ClickHelper.bindDebouncedClicks( this, mRightButton );
	}

	@Override public void call( View view )
	{
		if ( view == mRightButton )
		{
			Intent intent = new Intent( this, YishouDetailActivity.class );
			// type is the tab index as text, e.g. "1" for the week tab.
			intent.putExtra( "type", "" + selectedPosition );
			if ( selectedPosition == 0 )
			{
				intent.putExtra( "start", DateUtils.getCurrentDate() );
				intent.putExtra( "end", DateUtils.getCurrentDate() );

			}
			else if ( selectedPosition == 1 )
			{
				intent.putExtra( "start", DateUtils.getWeekStartDate() );
				intent.putExtra( "end", DateUtils.getWeekEndDate() );
			}
			else
			{
				intent.putExtra( "start", DateUtils.getMonthStartDate() );
				intent.putExtra( "end", DateUtils.getMonthEndDate() );
			}
			startActivity( intent );
		}
	}
}
