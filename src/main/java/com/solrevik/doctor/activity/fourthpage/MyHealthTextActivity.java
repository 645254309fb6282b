/*
 * Shows the user's own health-article screen: the add button opens PublishTextActivity and closes
 * this screen, and the title's return button just closes it. initData registers a listener on the
 * button that initViews looks up, so it relies on initViews having run first.
 */
package com.solrevik.doctor.activity.fourthpage;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;

public class MyHealthTextActivity extends BaseSolrevikActivity implements OnClickListener{

	private Button addTextButton;
	
	
	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.my_jiangtang));
		setContentView(R.layout.activity_my_health_text);
		addTextButton = (Button) findViewById(R.id.bt_add_text);
		
		
	}

	@Override
	public void initData() {
		addTextButton.setOnClickListener(this);
		returnLayout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imgbtn_title_return:
			finish();
			break;
		case R.id.bt_add_text:
			intent.setClass(this, PublishTextActivity.class);
			startActivity(intent);
			// 打开发表页面后关闭当前页面
			finish();
			break;

		default:
			break;
		}

	}

	
	
}
