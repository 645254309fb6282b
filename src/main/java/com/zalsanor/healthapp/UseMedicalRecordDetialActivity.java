/*
 * Detail screen for one medication record: it inflates a fixed layout and wires only its back
 * icon, which closes the activity and returns to the list.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrevik.doctor.R;

public class UseMedicalRecordDetialActivity extends Activity{
	private Context context;
	private ImageView _iv_ill_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		// Must come before initView, since findViewById searches this layout.
		setContentView(R.layout.e_activity_use_medical_records_detial);
		
		initView();
		initDtat();
	}

	private void initView() {
		_iv_ill_back=(ImageView) findViewById(R.id._iv_ill_back);
	}

	private void initDtat() {
		_iv_ill_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
				
			}
		});
	}
}
