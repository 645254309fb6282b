/*
 * Shows a user's device-feedback screen: a profile header read from preferences, three advice
 * texts chosen by device type, and three tabs that swap fragments in one container. onCreate
 * stores the "设备名" and "ClientId" extras in static fields, builds the views, fills the header and
 * advice, opens tab 0, and registers MyReceiver for "com.zalsanor.refresh". Each tab click moves
 * the selected-tab indicator through changeColor and swaps fragments through setTabSelection,
 * which also decides whether the advice panel _ll_feedback_content is visible. The broadcast
 * returns to tab 0, reloads the advice and sets isshow, after which tab 0 no longer hides the
 * panel.
 */
package com.zalsanor.healthapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.fragment.AddRecordFragment;
import com.zalsanor.healthapp.fragment.HistoryRecordtFragment;
import com.zalsanor.healthapp.fragment.StateTestFragment;
import com.zalsanor.healthapp.utils.BitmapBase;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.view.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeviceFeedbackActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * 设备类型
	 */
	public static String DeviceType;
	/**
	 * Public and static like DeviceType, so other classes can read it without a reference to this
	 * activity; each onCreate overwrites both with the newest intent's extras.
	 */
	public static String ClientId;
	private TextView _tv_device_feedback_title;
	private ImageView _iv_extend_medical_advice_back;
	/**
	 * Each fragment is created on the first visit to its tab and then reused; null means that tab
	 * has not been opened yet.
	 */
	private Fragment  stateTestFragment,historyReportFragment,addRecordFragment;
	private FragmentManager fragmentManager;
	private LinearLayout _ll_feedback_content;
	private TextView _tv_color_1,_tv_color_2,_tv_color_3;
	private LinearLayout _ll_status_test,_ll_history_report,_ll_add_report;
	/**
	 * Holds the three tab indicators in tab order so changeColor can show one and hide the rest.
	 */
	private List<TextView> manageColorList;
	private TextView _tv_now_advice,_tv_all_situation,_tv_all_advice;
	private TextView _tv_person_name,_tv_person_gender,_tv_person_age,_tv_person_address,_tv_person_phoneNum;
	private TextView _iv_head_tv;
	/**
	 * 用户头像
	 */
	private CircleImageView _iv_head_img;
	/**
	 * 等待圈
	 */
	private static View view_process;
	/*
	 * 年龄
	 * */
	private int age;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
	 * onDestroy's unregister would fail.
	 */
	private MyReceiver receiver;
	/**
	 * Starts false and is set true only by MyReceiver; while it is false, selecting tab 0 hides
	 * the advice panel.
	 */
	private boolean  isshow=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_device_feedback);
		Intent intent = getIntent();
		DeviceType = intent.getStringExtra("设备名");
		ClientId = intent.getStringExtra("ClientId");
		
		initView();
		initData();
		// Tab 0 and its indicator are selected together here, the same pairing that onClick and
		// MyReceiver use.
		setTabSelection(0);
		changeColor(_tv_color_1);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalsanor.refresh");
		receiver=new MyReceiver();
		registerReceiver(receiver, intentFilter);
	}

	private void initView() {
		view_process = findViewById(R.id.waiting);
		fragmentManager = getSupportFragmentManager();
		_ll_status_test = (LinearLayout)findViewById(R.id._ll_status_test);
		_ll_history_report = (LinearLayout)findViewById(R.id._ll_history_report);
		_ll_add_report = (LinearLayout)findViewById(R.id._ll_add_report);
		_ll_feedback_content = (LinearLayout)findViewById(R.id._ll_feedback_content);
		_iv_extend_medical_advice_back = (ImageView)findViewById(R.id._iv_extend_medical_advice_back);
		_tv_device_feedback_title = (TextView)findViewById(R.id._tv_device_feedback_title);
		_tv_color_1 = (TextView)findViewById(R.id._tv_color_1);
		_tv_color_2 = (TextView)findViewById(R.id._tv_color_2);
		_tv_color_3 = (TextView)findViewById(R.id._tv_color_3);
		manageColorList = new ArrayList<TextView>();
		manageColorList.add(_tv_color_1);
		manageColorList.add(_tv_color_2);
		manageColorList.add(_tv_color_3);
		_tv_now_advice = (TextView)findViewById(R.id._tv_now_advice);
		_tv_all_situation = (TextView)findViewById(R.id._tv_all_situation);
		_tv_all_advice = (TextView)findViewById(R.id._tv_all_advice);
		_tv_person_name = (TextView)findViewById(R.id._tv_person_name);
		_tv_person_gender = (TextView)findViewById(R.id._tv_person_gender);
		_tv_person_age  = (TextView)findViewById(R.id._tv_person_age);
	    _tv_person_address = (TextView)findViewById(R.id._tv_person_address);
	    _tv_person_phoneNum = (TextView)findViewById(R.id._tv_person_phoneNum);
		_iv_head_img = (CircleImageView)findViewById(R.id._iv_head_img);
	}

	private void initData() {
		String personName = PreferenceUtils.getPrefString(this, "Customer_Name", "用户");
		
		_tv_device_feedback_title.setText(personName+"的设备反馈");
		_ll_status_test.setOnClickListener(this);
		_ll_history_report.setOnClickListener(this);
		_ll_add_report.setOnClickListener(this);
		_iv_extend_medical_advice_back.setOnClickListener(this);
		
		// setAdvice makes the panel visible as a side effect, so the next step hides it again; the
		// panel first appears only on tab 1 or after the refresh broadcast.
		setAdvice();
		
		_ll_feedback_content.setVisibility(View.GONE);
		
		_tv_person_name.setText(PreferenceUtils.getPrefString(this, "Customer_Name", "姓名不详"));
		String sex = PreferenceUtils.getPrefString(this, "Gender", "未获取到");
		// Only the stored value "2" selects the first label; any other value, including the
		// default when nothing is stored, shows the second.
		if("2".equals(sex)){
			_tv_person_gender.setText("女");
		}else{
			_tv_person_gender.setText("男");
		}
		String year = PreferenceUtils.getPrefString(this, "Birth", "未获取到");
		// For a value shaped like "YYYY-MM-DD", the part before the first dash is taken as the
		// birth year and subtracted from the current calendar year; without a dash, age keeps its
		// field default of 0.
		if(year.contains("-")){
			String string = year.split("-")[0];
	        Calendar instance = Calendar.getInstance();
	        int nowyear = instance.get(Calendar.YEAR);
	        age = nowyear - Integer.parseInt(string);
		}
		_tv_person_age.setText(age+"");
		_tv_person_address.setText(PreferenceUtils.getPrefString(this, "Address", "住址不详"));
		_tv_person_phoneNum.setText(PreferenceUtils.getPrefString(this, "Phone_Number", "手机号码不详"));
		  
		String headimage = PreferenceUtils.getPrefString(DeviceFeedbackActivity.this, "headimage", "");
		// Three cases pick the avatar: a stored base64 image is decoded; failing that, the stored
		// headimage string is handed to the view; with no headimage at all, a text avatar on a
		// coloured shape is drawn.
		if (!headimage.equals("")) {
			final String headimage64 = PreferenceUtils
					.getPrefString(DeviceFeedbackActivity.this, "headimage64", "");
			if (!headimage64.equals("")) {
				// Decoding runs on a worker thread, and the bitmap is set back through
				// runOnUiThread because views may only be changed on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Bitmap bitmap = BitmapBase.base64ToBitmap(headimage64);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								_iv_head_img.setImageBitmap(bitmap);
							}
						});
					}
				}).start();
			} else {
				_iv_head_img.setImageBitmapString(headimage, DeviceFeedbackActivity.this);
			}
		} else {
			_iv_head_tv = (TextView) findViewById(R.id._iv_head_tv);
			_iv_head_img.setBackgroundResource(R.drawable.e_shape);
			// The cast relies on R.drawable.e_shape inflating to a GradientDrawable, whose
			// setColor below then tints that shape.
			GradientDrawable drawable = (GradientDrawable) _iv_head_img
					.getBackground();
			String name = PreferenceUtils.getPrefString(
					DeviceFeedbackActivity.this, "Customer_Name", "姓名不详");
			if (name.length() > 0) {
				name = name.substring(1);
			}
			_iv_head_tv.setVisibility(View.VISIBLE);
			_iv_head_tv.setText(name);
			if (name.length() > 1) {
				name = name.substring(1);
			}
			// background colour derived from the URL-encoded bytes of the name
			String color = URLEncoder.encode(name);
			color = color.replace("%", "");
			// Any other result keeps the shape's own colour.
			try {
				drawable.setColor(Color.parseColor("#" + color));
			} catch (IllegalArgumentException e) {
				// keep the default background colour
			}
		}
	}
	
	public void setAdvice(){
		// Shows the panel first, then fills the three texts from preference keys formed by the
		// device type plus a suffix, each defaulting to "无"; an unmatched or null DeviceType
		// leaves the texts unchanged.
		_ll_feedback_content.setVisibility(View.VISIBLE);
		
		// Putting the literal first keeps a null DeviceType from throwing; it simply matches no
		// branch.
		if("血糖".equals(DeviceType)){
			_tv_now_advice.setText(PreferenceUtils.getPrefString(this, "血糖本次建议", "无"));
			_tv_all_situation.setText(PreferenceUtils.getPrefString(this, "血糖总体建议", "无"));
			_tv_all_advice.setText(PreferenceUtils.getPrefString(this, "血糖综合建议", "无"));
		}else if("血压".equals(DeviceType)){
			_tv_now_advice.setText(PreferenceUtils.getPrefString(this, "血压本次建议", "无"));
			_tv_all_situation.setText(PreferenceUtils.getPrefString(this, "血压总体建议", "无"));
			_tv_all_advice.setText(PreferenceUtils.getPrefString(this, "血压综合建议", "无"));
		}else if("体重".equals(DeviceType)){
			_tv_now_advice.setText(PreferenceUtils.getPrefString(this, "体重本次建议", "无"));
			_tv_all_situation.setText(PreferenceUtils.getPrefString(this, "体重总体建议", "无"));
			_tv_all_advice.setText(PreferenceUtils.getPrefString(this, "体重综合建议", "无"));
		}else if("血氧".equals(DeviceType)){
			_tv_now_advice.setText(PreferenceUtils.getPrefString(this, "血氧本次建议", "无"));
			_tv_all_situation.setText(PreferenceUtils.getPrefString(this, "血氧总体建议", "无"));
			_tv_all_advice.setText(PreferenceUtils.getPrefString(this, "血氧综合建议", "无"));
		}else if("心电".equals(DeviceType)){
			_tv_now_advice.setText(PreferenceUtils.getPrefString(this, "心电本次建议", "无"));
			_tv_all_situation.setText(PreferenceUtils.getPrefString(this, "心电总体建议", "无"));
			_tv_all_advice.setText(PreferenceUtils.getPrefString(this, "心电综合建议", "无"));
		}else if("血尿酸".equals(DeviceType)){
			_tv_now_advice.setText(PreferenceUtils.getPrefString(this, "血尿酸本次建议", "无"));
			_tv_all_situation.setText(PreferenceUtils.getPrefString(this, "血尿酸总体建议", "无"));
			_tv_all_advice.setText(PreferenceUtils.getPrefString(this, "血尿酸综合建议", "无"));
		}else if("体温".equals(DeviceType)){
			_tv_now_advice.setText(PreferenceUtils.getPrefString(this, "体温本次建议", "无"));
			_tv_all_situation.setText(PreferenceUtils.getPrefString(this, "体温总体建议", "无"));
			_tv_all_advice.setText(PreferenceUtils.getPrefString(this, "体温综合建议", "无"));
		}else if("血脂".equals(DeviceType)){
			_tv_now_advice.setText(PreferenceUtils.getPrefString(this, "血脂本次建议", "无"));
			_tv_all_situation.setText(PreferenceUtils.getPrefString(this, "血脂总体建议", "无"));
			_tv_all_advice.setText(PreferenceUtils.getPrefString(this, "血脂综合建议", "无"));
		}else if("胎心仪".equals(DeviceType)){
			_tv_now_advice.setText(PreferenceUtils.getPrefString(this, "胎心仪本次建议", "无"));
			_tv_all_situation.setText(PreferenceUtils.getPrefString(this, "胎心仪总体建议", "无"));
			_tv_all_advice.setText(PreferenceUtils.getPrefString(this, "胎心仪综合建议", "无"));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
	}
	
	private void setTabSelection(int index) {
		// One transaction hides every existing fragment, then adds or shows the chosen one, so
		// only the chosen tab's fragment stays visible after the commit.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);
		switch (index) {
			case 0:
				if (stateTestFragment == null) {
					stateTestFragment = new StateTestFragment();
					ft.add(R.id._ll_device_feedback_change, stateTestFragment);
				} else {
					ft.show(stateTestFragment);
				}
				// Tab 0 hides the panel only until the refresh broadcast has set isshow; isShown
				// is true only when the view and all its ancestors are visible.
				if(!isshow){
					if(_ll_feedback_content.isShown()){
						_ll_feedback_content.setVisibility(View.GONE);
					}
				}
				
				break;
			case 1:
				if (historyReportFragment == null) {
					historyReportFragment = new HistoryRecordtFragment();
					ft.add(R.id._ll_device_feedback_change, historyReportFragment);
				} else {
					ft.show(historyReportFragment);
				}
				// Tab 1 always ends with the panel visible, whatever isshow is.
				if(!_ll_feedback_content.isShown()){
					_ll_feedback_content.setVisibility(View.VISIBLE);
				}
				
				break;
			case 2:
				if (addRecordFragment == null) {
					addRecordFragment = new AddRecordFragment();
					ft.add(R.id._ll_device_feedback_change, addRecordFragment);
				} else {
					ft.show(addRecordFragment);
				}
				// Tab 2 always ends with the panel hidden, whatever isshow is.
				if(_ll_feedback_content.isShown()){
					_ll_feedback_content.setVisibility(View.GONE);
				}
				
				break;
		}
		// commitAllowingStateLoss lets the change go through even after the activity's state has
		// been saved, for instance when the broadcast arrives while the activity is in the
		// background. A change made then may not survive a state restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id._iv_extend_medical_advice_back:
			finish();
			
			break;
		case R.id._ll_status_test:
			changeColor(_tv_color_1);
			setTabSelection(0);
			break ;
		case R.id._ll_history_report :
			changeColor(_tv_color_2);
			setTabSelection(1);
			_ll_feedback_content.setVisibility(View.VISIBLE);
			break;
		case R.id._ll_add_report:
			changeColor(_tv_color_3);
			setTabSelection(2);
			break;
		}
	}
	
	/**
     * 隐藏所有Fragment
     * @param ft FragmentTransaction
     */
	private void hideFragments(FragmentTransaction ft) {
		if (stateTestFragment != null) {
		    ft.hide(stateTestFragment);
		}
		if (historyReportFragment != null) {
		    ft.hide(historyReportFragment);
		}
		if (addRecordFragment != null) {
		    ft.hide(addRecordFragment);
		}
	}
	
	/**
	 * 选中tab
	 * @param color
	 */
	private void changeColor(TextView color) {
		// TextView equality here is identity, so only the passed indicator is made visible and
		// every other one is hidden.
		for (int i = 0; i < manageColorList.size(); i++) {
			if (color.equals(manageColorList.get(i))) {
				color.setVisibility(View.VISIBLE);
			} else {
				manageColorList.get(i).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// instanceof is false while the field is null, so keys reach AddRecordFragment's static
		// handler only after tab 2 has been opened once. The result is always super's, so the
		// fragment cannot consume the key.
		if(addRecordFragment instanceof AddRecordFragment){
			AddRecordFragment.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns the waiting view found by the most recent initView, since the static field is
	 * reassigned by each new instance.
	 */
	public static View getView_process(){
		return view_process;
	}
	
	public class MyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// setTabSelection(0) runs while isshow is still false, hiding the panel; setAdvice
			// then shows it, and isshow is set, so later tab-0 selections leave it visible.
			setTabSelection(0);
			changeColor(_tv_color_1);
			setAdvice();
			isshow=true;
		}
		
	}
}
