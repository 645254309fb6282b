/*
 * Shows four order lists in a swipeable ViewPager under four tab labels, with an image cursor that
 * slides beneath the selected tab. initViews builds the four order views, places the cursor, then
 * wires the pager, and initData adds the click handlers afterwards. Tab clicks and swipes both end
 * in PageChangeListener.onPageSelected, which refreshes the newly shown list, animates the cursor
 * from the old tab to the new one and stores the index in currentPage. onResume reads currentPage
 * to refresh whichever list is on screen.
 */
package com.solrevik.doctor.activity.secondpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ViewPageAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.view.order.DefaultOrderView;
import com.solrevik.doctor.view.order.FinishedOrderView;
import com.solrevik.doctor.view.order.PendingOrderView;
import com.solrevik.doctor.view.order.ProcessingOrderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上门预约界面
 */
public class UpDoorDingDanActivity extends BaseSolrevikActivity implements View.OnClickListener
{
	private static final String logTag = UpDoorDingDanActivity.class.getSimpleName();

	/**
	 * tab头的布局和移动光标
	 */
	private TextView tabText1;

	private TextView tabText2;

	private TextView tabText3;

	private TextView tabText4;

	private ImageView cursor;

	/**
	 * Pixel width of the cursor drawable, measured in initCursor; with cursorOffset it fixes how
	 * far the cursor moves per tab.
	 */
	private int cursorWidth;

	private int cursorOffset = 0;

	/**
	 * Index of the last selected page, 0 to 3, in the order pages are added in initViewPager;
	 * onResume and the cursor animation both read it.
	 */
	private int currentPage = 0;

	/**
	 * 布局控件集合
	 */
	private List<View> pageViews;

	/**
	 * 4个view
	 */
	private DefaultOrderView defaultOrderView;

	private ProcessingOrderView processingOrderView;

	private FinishedOrderView finishedOrderView;

	private PendingOrderView pendingOrderView;

	private ViewPager viewPager;

	// ==============================override=======================================
	@Override
	public void initViews()
	{
		showTitleOnly(getString(R.string.updoor_order_string));
		setContentView(R.layout.activity_view_up_door_dingdan);
		defaultOrderView = new DefaultOrderView(this);
		processingOrderView = new ProcessingOrderView(this);
		finishedOrderView = new FinishedOrderView(this);
		pendingOrderView = new PendingOrderView(this);

		// 初始化头标游标
		initCursor();
		tabText1 = (TextView) findViewById(R.id.text1);
		tabText2 = (TextView) findViewById(R.id.text2);
		tabText3 = (TextView) findViewById(R.id.text3);
		tabText4 = (TextView) findViewById(R.id.text4);
		// 初始化viewpager
		initViewPager();
	}

	@Override
	public void initData()
	{
		// returnLayout and saveButton come from the base activity and both route to onClick, which
		// finishes the screen; this method needs initViews to have run first because the tabText
		// fields are assigned there.
		returnLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		tabText1.setOnClickListener(new TabClickListener(0));
		tabText2.setOnClickListener(new TabClickListener(1));
		tabText3.setOnClickListener(new TabClickListener(2));
		tabText4.setOnClickListener(new TabClickListener(3));
	}

	// ===================================super============================

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes only the list currently on screen; the indices follow the page order set in
		// initViewPager, not the field order above.
		if (currentPage == 0)
		{
			defaultOrderView.refresh();
		}
		else if (currentPage == 1)
		{
			pendingOrderView.refresh();
		}
		else if (currentPage == 2)
		{
			processingOrderView.refresh();
		}
		else if (currentPage == 3)
		{
			finishedOrderView.refresh();
		}

	}

	// ============================common=================================

	/**
	 * 处理按钮事件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.imgbtn_title_return:
			finish();
			break;
		case R.id.save_button:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	private void initCursor()
	{
		cursor = (ImageView) findViewById(R.id.cursor);

		// 获取图片宽度
		Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clinit_detail_tab_curosr);
		// The bitmap is decoded here only to measure its width.
		cursorWidth = cursorBitmap.getWidth();

		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Centres the cursor inside a quarter-width tab: for a 1080 px screen and a 100 px cursor,
		// (270 - 100) / 2 = 85.
		cursorOffset = (dm.widthPixels / 4 - cursorWidth) / 2;// 计算偏移量

		Matrix matrix = new Matrix();
		// The matrix shifts the drawn image inside the view, and the translations in
		// onPageSelected are measured from this shifted start.
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * 初始化viewPager
	 */
	private void initViewPager()
	{
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();

		// The order of these adds fixes the page indices: 0 default, 1 pending, 2 processing, 3
		// finished.
		pageViews.add(defaultOrderView.getView());
		pageViews.add(pendingOrderView.getView());
		pageViews.add(processingOrderView.getView());
		pageViews.add(finishedOrderView.getView());

		viewPager.setAdapter(new ViewPageAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());

	}

	/**
	 * View页滑预约监听
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener
	{

		/**
		 * Evaluated once, when initViewPager constructs the listener, so initCursor must already
		 * have set cursorOffset and cursorWidth. One tab step is cursorOffset * 2 + cursorWidth,
		 * for example 85 * 2 + 100 = 270, a quarter of 1080 px; tabOffset2 and tabOffset3 are then
		 * 540 and 810.
		 */
		int tabOffset1 = cursorOffset * 2 + cursorWidth;

		int tabOffset2 = tabOffset1 * 2;

		int tabOffset3 = tabOffset1 * 3;

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int arg0)
		{
			// The start X comes from currentPage, the tab being left, and the end X from the
			// selected tab, both measured from tab 0; moving from 3 to 1 animates from tabOffset3
			// to tabOffset1.
			Animation animation = null;
			switch (arg0)
			{
			case 0:
				defaultOrderView.refresh();
				if (currentPage == 1)
				{
					animation = new TranslateAnimation(tabOffset1, 0, 0, 0);
				}
				else if (currentPage == 2)
				{
					animation = new TranslateAnimation(tabOffset2, 0, 0, 0);
				}
				else if (currentPage == 3)
				{
					animation = new TranslateAnimation(tabOffset3, 0, 0, 0);
				}

				break;
			case 1:

				pendingOrderView.refresh();
				if (currentPage == 0)
				{
					animation = new TranslateAnimation(0, tabOffset1, 0, 0);
				}
				else if (currentPage == 2)
				{
					animation = new TranslateAnimation(tabOffset2, tabOffset1, 0, 0);
				}
				else if (currentPage == 3)
				{
					animation = new TranslateAnimation(tabOffset3, tabOffset1, 0, 0);
				}

				break;
			case 2:
				processingOrderView.refresh();
				if (currentPage == 0)
				{
					animation = new TranslateAnimation(0, tabOffset2, 0, 0);
				}
				else if (currentPage == 1)
				{
					animation = new TranslateAnimation(tabOffset1, tabOffset2, 0, 0);
				}
				else if (currentPage == 3)
				{
					animation = new TranslateAnimation(tabOffset3, tabOffset2, 0, 0);
				}

				break;
			case 3:
				finishedOrderView.refresh();
				if (currentPage == 0)
				{
					animation = new TranslateAnimation(0, tabOffset3, 0, 0);
				}
				else if (currentPage == 1)
				{
					animation = new TranslateAnimation(tabOffset1, tabOffset3, 0, 0);
				}
				else if (currentPage == 2)
				{
					animation = new TranslateAnimation(tabOffset2, tabOffset3, 0, 0);
				}

				break;
			default:
				break;
			}

			// Stored before the animation runs, so the next selection animates from this tab.
			currentPage = arg0;
			// Fill-after keeps the cursor at its end X once the 300 ms move finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);

		}

	}

	/**
	 * TAB点击监听
	 */
	public class TabClickListener implements View.OnClickListener
	{

		private int tabIndex = 0;

		public TabClickListener(int index)
		{
			tabIndex = index;
		}

		@Override
		public void onClick(View v)
		{
			// Only moves the pager, so a tab click takes the same refresh and cursor path as a
			// swipe.
			viewPager.setCurrentItem(tabIndex);

		}
	}
}
