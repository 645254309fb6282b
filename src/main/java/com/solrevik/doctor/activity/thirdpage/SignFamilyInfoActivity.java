/*
 * Lists a signer's family members and opens the patient view when one is tapped. initViews sets up
 * the list with an adapter over a member list, and initData attaches the item and return
 * listeners.
 */
package com.solrevik.doctor.activity.thirdpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.SignFamilyAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.activity.secondpage.ViewPatientActivity;
import com.solrevik.doctor.data.sign.manager.SignPatientItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约人家庭成员列表页面
 *
 */
public class SignFamilyInfoActivity extends BaseSolrevikActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private List<SignPatientItemInfo> members;
	private ListView listView;
	private Intent intent = null;
	
	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.sign_person_family));
		setContentView(R.layout.activity_sign_family);

		members = new ArrayList<SignPatientItemInfo>();
		listView = (ListView) findViewById(R.id.lv_sign_family_info);
		// The adapter is given this list, which starts empty.
		listView.setAdapter(new SignFamilyAdapter(members, this));
	}

	@Override
	public void initData() {
		listView.setOnItemClickListener(this);
		returnLayout.setOnClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// No extras go with the intent, so every row opens ViewPatientActivity the same way.
		intent = new Intent();
		intent.setClass(this, ViewPatientActivity.class);
		startActivity(intent);
	}


	@Override
	public void onClick(View view) {
		// Only the title return is handled; it closes the page.
		intent = new Intent();
		switch (view.getId()) {
		case R.id.imgbtn_title_return:
			finish();
			break;
		default:
			break;
		}
		
	}
}
