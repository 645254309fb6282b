/*
 * Shows the user's medication record list. The title is built from the customer name saved in
 * preferences, the list is filled with ten identical visit entries, and tapping any row opens the
 * detail screen. onCreate sets the layout first, then initView looks up the views, then initData
 * fills and wires them. initData must run after initView or its view fields are still null.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.UseMedicalListAdapter;
import com.zalsanor.healthapp.javabean.SeeDoctorInfo;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药记录
 */
public class UseMedicalRecordActivity extends Activity{
	
	private Context context;
	private ListView _lv_use_medical_record;
	private ImageView _iv_ill_back;
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_use_medical_records);
		context=this;
		
		initView();
		initData();
	}

	private void initView() {
		_lv_use_medical_record=(ListView) findViewById(R.id._lv_use_medical_record);
		_iv_ill_back=(ImageView) findViewById(R.id._iv_ill_back);
		title=(TextView) findViewById(R.id.title);
	}

	private void initData() {
		// Falls back to "用户" when no Customer_Name preference is saved, so the title then reads
		// "用户的用药记录".
		String personName =   PreferenceUtils.getPrefString(this,"Customer_Name", "用户");
		title.setText(personName+"的用药记录");
		List<SeeDoctorInfo> useMedicalList = new ArrayList<SeeDoctorInfo>();
		// Runs for i = 1 to 10, giving exactly ten rows that all carry the same values.
		for(int i=1;i<=10;i++){
			SeeDoctorInfo doctorInfo  =new SeeDoctorInfo("温州体检中心","硫酸阿托品注射", "", "", 1);
			useMedicalList.add(doctorInfo);
		}
		
		_lv_use_medical_record.setAdapter(new UseMedicalListAdapter(context, useMedicalList));
		
		_lv_use_medical_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The intent carries no extras, so every row opens the same detail screen whatever
				// its position.
				Intent intent=new Intent(context, UseMedicalRecordDetialActivity.class);
				startActivity(intent);
			}
		});
		_iv_ill_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
