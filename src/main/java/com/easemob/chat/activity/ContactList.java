/*
 * Shows a two-page contact screen inside a ViewPager, with members on page 0, groups on page 1 and
 * a sliding indicator line. initView runs from onActivityCreated. It wires the tab rows, sizes the
 * line to half the screen width and installs the adapter. onPageSelected then keeps the tab
 * selection and the line position in step with the page, whether the page changed by swiping or by
 * a tab click through onClick.
 */
package com.easemob.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.easemob.chat.adapter.MyPageAdapter;
import com.solrevik.doctor.R;

import java.util.ArrayList;

public class ContactList extends Fragment implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private RadioButton member,group;
	private ViewPager viewPage;
	private View rode;
	private RelativeLayout member_rl,group_rl;
	private int tabLength;
	private int width;
	private int currIndex;
	private WindowManager manager;
	private MyPageAdapter adapter;
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private ImageView back;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.d_contact_list, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		back = (ImageView)getView().findViewById(R.id.message_title_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		// Everything except the back button is looked up through the activity, which only works
		// once the fragment's layout is attached. That is why initView waits for onActivityCreated
		// rather than running in onCreateView.
		viewPage = (ViewPager)getActivity().findViewById(R.id.viewpage);
		rode = getActivity().findViewById(R.id.line);
		member = (RadioButton)getActivity().findViewById(R.id.member);
		member.setSelected(true);
		member_rl = (RelativeLayout)getActivity().findViewById(R.id.member_rl);
		group_rl = (RelativeLayout)getActivity().findViewById(R.id.group_rl);
		member_rl.setOnClickListener(this);
		group_rl.setOnClickListener(this);
		group = (RadioButton)getActivity().findViewById(R.id.group);
		DisplayMetrics metrics = new DisplayMetrics();
		manager = getActivity().getWindowManager();
		manager.getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		// Each tab gets half the width, so a screen 1080 px wide gives a tabLength of 540.
		tabLength = width / 2;
		ViewGroup.LayoutParams lp = rode.getLayoutParams();
		lp.width = tabLength;
		rode.setLayoutParams(lp);
		MemberFragment memberFragment = new MemberFragment();
		GroupTabFragment groupTabFragment = new GroupTabFragment();
		fragmentList.add(memberFragment);
		fragmentList.add(groupTabFragment);
		adapter = new MyPageAdapter(getActivity().getSupportFragmentManager(), fragmentList);
		viewPage.setAdapter(adapter);
		viewPage.setOnPageChangeListener(this);
		}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			member.setSelected(true);
			group.setSelected(false);
			break;
		case 1:
			member.setSelected(false);
			group.setSelected(true);
			break;
		}
		// slide the indicator line under the selected tab
		Animation animation = new TranslateAnimation(currIndex* tabLength, index * tabLength, 0, 0);
		currIndex = index;
		// Fill-after keeps the line drawn at its end position, because the animation does not move
		// the view's layout.
		animation.setFillAfter(true);
		animation.setDuration(300);
		rode.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		if(v==member_rl)
			viewPage.setCurrentItem(0);
		if(v==group_rl)
			viewPage.setCurrentItem(1);
	}
	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}
}
