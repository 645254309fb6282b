/*
 * A full-screen picker for the blood-sugar timing type, using a three-entry wheel. The choice is
 * kept in the static field BloodsSugerType, which other code can read after this activity closes.
 * Confirming writes the wheel's current item to the preference key "血糖类型" and finishes. Cancelling
 * just finishes.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.ArrayWheelAdapter;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.solrevik.doctor.view.wheel.OnWheelScrollListener;
import com.solrevik.doctor.view.wheel.WheelView;

public class BloodSugerTypeActivity extends Activity{
	private Context context;
	private TextView _tv_bloodsuger_sure;
	private TextView _tv_bloodsuger_cancel;
	/**
	 * Static, so the last chosen type is shared across instances for the life of the process. It
	 * starts as the first wheel entry.
	 */
	public static String BloodsSugerType="空腹血糖";
	private String bloodSugerType;
	private String[]typeStrings;
	private WheelView _blood_sugerView;
	OnWheelScrollListener scrollListener=new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Scrolling alone already updates the static field, so a value scrolled to before
			// Cancel stays in it, even though the preference is not written.
			BloodsSugerType=typeStrings[_blood_sugerView.getCurrentItem()];
			System.out.println("vvvvvvvvvvv"+bloodSugerType);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_wheel_bloodsuger_type_picker);
		context=this;
		initView();
		initWheel();
	}

	private void initView() {
		_tv_bloodsuger_sure=(TextView)findViewById(R.id._tv_bloodsuger_sure);
		_tv_bloodsuger_cancel=(TextView)findViewById(R.id._tv_bloodsuger_cancel);
		
	}	

	private void initWheel() {
		typeStrings=new String[]{"空腹血糖","早餐后血糖","饭后血糖"};
		_blood_sugerView=(WheelView)findViewById(R.id._blood_suger);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context,typeStrings);
		_blood_sugerView.setViewAdapter(adapter);
		_blood_sugerView.setCyclic(false);//是否有封口
		_blood_sugerView.addScrollingListener(scrollListener);//添加滚动事件监听器
		_blood_sugerView.setVisibleItems(3);//设置可见的条数
		// Item 0 matches the static field's initial value, so the wheel and that field agree when
		// the screen opens.
		_blood_sugerView.setCurrentItem(0);
		_tv_bloodsuger_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current item is read again at confirm time, so the saved value matches the
				// wheel even if no scroll-end event fired.
				BloodsSugerType=typeStrings[_blood_sugerView.getCurrentItem()];
				PreferenceUtils.setPrefString(getApplicationContext(), "血糖类型", BloodsSugerType);
				finish();
			}
		});	
		_tv_bloodsuger_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
