/*
 * Three-page image introduction shown in a ViewPager. The user leaves for MainActivity through the
 * transparent button, the text link that appears on the last page, or a leftward drag on that
 * page. The page listener keeps currentIndex and the touch listener keeps lastX, and onTouch uses
 * both to detect that drag. Each launch also writes a default text-size preference.
 */
package com.solrevik.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类名称 : GuideActivity 类描述 : 引导页
 * 
 */
public class GuideActivity extends BaseActivity implements View.OnTouchListener {
	private ViewPager viewPager;
	private Button binding_button;
	private TextView  tv_gomain;
	/**
	 * Index of the selected page, set by onPageSelected and checked by onTouch.
	 */
	private int currentIndex;
	/**
	 * X position in pixels of the last ACTION_DOWN, used as the start of a drag.
	 */
	private int lastX;

	private final AlphaAnimation animation = new AlphaAnimation(1f, 0f);

	// 第一步.初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		binding_button = (Button) findViewById(R.id.binding_button);
		tv_gomain=(TextView) findViewById(R.id.tv_gomain);
		// Fully transparent; alpha alone does not stop the button from receiving clicks, so its
		// listener below still fires.
		binding_button.setAlpha(0f);
		binding_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goMainActivity();
			}
		});
		tv_gomain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goMainActivity();
			}
		});
		// 获取shared preference object
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = mPrefs.edit();
		// Overwrites the text-size preference with 16 on every creation; commit writes
		// synchronously.
		editor.putString("pref_content_text_size_key", "16");
		editor.commit();
		// 第二步:准备数据源:就是1到3页显示的图片资源
		ArrayList<View> views = new ArrayList<View>();
		ImageView imgview1 = new ImageView(this);
		imgview1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		imgview1.setBackgroundResource(R.drawable.intro1);
		ImageView imgview2 = new ImageView(this);
		imgview2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		imgview2.setBackgroundResource(R.drawable.intro2);
		ImageView imgview3 = new ImageView(this);
		imgview3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		imgview3.setBackgroundResource(R.drawable.intro3);

		views.add(imgview1);
		views.add(imgview2);
		views.add(imgview3);
		// 第三步:为Viewpager绑定适配器
		viewPager.setAdapter(new ViewPageAdapter(views));

		// The touch listener only watches, because onTouch returns false, so the pager still pages
		// normally.
		viewPager.setOnTouchListener(this);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				// Page 2 is the last of the three; the link is never hidden again, so it stays
				// visible after paging back.
				if(position==2){
					tv_gomain.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * 
	 * 类名称 : GuideActivity.ViewPageAdapter 类描述 : viewpager适配器
	 * 
	 */
	class ViewPageAdapter extends PagerAdapter {
		// 界面列表
		List<View> list;

		public ViewPageAdapter(List<View> list) {
			this.list = list;
		}

		/**
		 * True when the list exists and posion is a valid index; with 3 views, 0 to 2 pass and 3
		 * fails.
		 */
		private boolean checkData(int posion) {
			return list == null || list.size() <= posion ? false : true;
		}

		/**
		 * 获取数量
		 */
		@Override
		public int getCount() {
			// A null or empty list gives 0 pages; otherwise the count is the list size.
			return checkData(0) ? list.size() : 0;
		}

		/**
		 * 划入界面
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(list.get(position));
			// The page view itself serves as the key object, which isViewFromObject compares by
			// identity.
			return checkData(position) ? list.get(position) : null;
		}

		/**
		 * 划出界面
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removes the view only for positions inside the list.
			if (checkData(position))
				((ViewPager) container).removeView(list.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			// 在最后一页向左滑动时进入主页
			// Only the first move past the threshold does; the later ones find this screen finishing.
			if (lastX - event.getX() > 100&&currentIndex==viewPager.getAdapter().getCount()-1 && !isFinishing()) {
				goMainActivity();
			}
			break;
		default:
		}
		return false;
	}

	/**
	 * All setup happens in onCreate, so these base-class hooks stay empty.
	 */
	@Override
	public void findViews() {
	}

	@Override
	public void init() {
	}

	@Override
	public void addListeners() {
	}

	public void goMainActivity(){
		// Finishing after starting MainActivity removes this screen from the back stack, so Back
		// from the main screen does not return here.
		Intent intent = new Intent();
		intent.setClass(GuideActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
