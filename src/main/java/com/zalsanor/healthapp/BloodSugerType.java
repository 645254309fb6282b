/*
 * A non-focusable popup window that shows a wheel of eight blood-sugar timing types. The
 * constructor inflates the picker layout, and initWheel fills the wheel and sets the window's size
 * and background. When scrolling finishes, the selected label is read and printed. Both buttons
 * only dismiss the popup.
 */
package com.zalsanor.healthapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.ArrayWheelAdapter;
import com.solrevik.doctor.view.wheel.OnWheelScrollListener;
import com.solrevik.doctor.view.wheel.WheelView;

/** 
 * 
 * 选择血糖类型，PopupWindow
 */
public class BloodSugerType extends  PopupWindow{
	private String[]typeStrings;
	private Context context;
	private TextView _tv_suger_sure;
	private TextView _tv_suger_cancel;
	private WheelView _blood_sugerView;
	private View sugerView;
	/**
	 * 布局填充对象
	 */
	private LayoutInflater mInflater;
	/**
	 * When scrolling stops, getCurrentItem indexes typeStrings. The adapter is built from that
	 * same array, so the index stays within its eight entries.
	 */
	OnWheelScrollListener scrollListener=new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		@Override
		public void onScrollingFinished(WheelView wheel) {
			String bloodSugerType=typeStrings[_blood_sugerView.getCurrentItem()];
			System.out.println("vvvvvvvvvvv"+bloodSugerType);
				
		}
	};

	public BloodSugerType(Context cxt){
		context=cxt;
		initWindow();
	}

	private void initWindow() {
		mInflater=LayoutInflater.from(context);
		sugerView= mInflater.inflate(R.layout.e_wheel_bloodsuger_type_picker, null);
		_blood_sugerView=(WheelView)sugerView.findViewById(R.id._blood_suger);
		_tv_suger_sure=(TextView)sugerView.findViewById(R.id._tv_bloodsuger_sure);
		_tv_suger_cancel=(TextView)sugerView.findViewById(R.id._tv_bloodsuger_cancel);
		initWheel();//初始化滚轮
	}

	private void initWheel() {
		typeStrings=new String[]{"空腹血糖","早餐后血糖","午餐前血糖","午餐后血糖","晚饭前血糖","晚饭后血糖","睡前血糖","随机血糖"};
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context,typeStrings);
		_blood_sugerView.setViewAdapter(adapter);
		 // Non-cyclic, so the wheel stops at the first and last type. Eight visible items means
		 // every type shows at once.
		 _blood_sugerView.setCyclic(false);//是否有封口
		_blood_sugerView.addScrollingListener(scrollListener);//添加滚动事件监听器
		_blood_sugerView.setVisibleItems(8);//设置可见的条数
		this.setContentView(sugerView);//设置内容视图    
		this.setWidth(LayoutParams.FILL_PARENT);//设置弹出窗体的宽
		this.setHeight(LayoutParams.WRAP_CONTENT);//设置弹出窗体的高
		ColorDrawable dw = new ColorDrawable(Color.WHITE);//实例化一个ColorDrawable颜色为白
		this.setBackgroundDrawable(dw);//设置弹出窗体的背景
		// A non-focusable popup does not take key or touch focus away from the window underneath.
		this.setFocusable(false);//设置弹出窗体不可获得焦点
		_tv_suger_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();//取消将其隐藏
				
			}
		});	
		_tv_suger_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();//取消将其隐藏
				
			}
		});
	}
}
