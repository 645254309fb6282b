/*
 * Shows a record list titled with the customer name stored in preferences, filled with ten
 * identical sample records that differ only in ward number. Tapping any row opens
 * SeeDoctorRecordDetialActivity without passing which row was chosen, and the back icon closes the
 * screen.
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
import com.zalsanor.healthapp.adapter.SeeDoctorListAdapter;
import com.zalsanor.healthapp.javabean.SeeDoctorInfo;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SeeDoctorRecordActivity 就诊记录界面
 * 
 */
public class SeeDoctorRecordActivity extends Activity {

	private ListView _lv_see_doctor_record;// 就诊记录列表
	private ImageView _iv_ill_back;
	private TextView title;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_see_doctor_records);
		context = this;

		initView();
		initData();
	}

	private void initView() {
		_lv_see_doctor_record = (ListView) findViewById(R.id._lv_see_doctor_record);
		_iv_ill_back = (ImageView) findViewById(R.id._iv_ill_back);
		title = (TextView) findViewById(R.id.title);

	}

	private void initData() {
		// 获取此人的用户名
		String personName = PreferenceUtils.getPrefString(SeeDoctorRecordActivity.this,"Customer_Name", "用户");
		title.setText(personName + "的就医记录");
		List<SeeDoctorInfo> seeDoctorlist = new ArrayList<SeeDoctorInfo>();
		// 固定的示例就诊记录
		for (int i = 1; i <= 10; i++) {
			// i runs from 1 to 10, so the ward names run from 妇产科西1区 to 妇产科西10区, all with the same
			// centre, date and outcome.
			SeeDoctorInfo doctorInfo = new SeeDoctorInfo("温州体检中心",
					"2015-12-16", "妇产科西" + i + "区", "痊愈", 1);
			seeDoctorlist.add(doctorInfo);
		}
		_lv_see_doctor_record.setAdapter(new SeeDoctorListAdapter(context,seeDoctorlist));
		_lv_see_doctor_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The detail screen shows the same fixed content for every row.
				Intent intent = new Intent(context,SeeDoctorRecordDetialActivity.class);
				startActivity(intent);

			}
		});

		_iv_ill_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
