/*
 * Hosts three tabs, prescriptions, disease management and nutrition management, inside
 * _ll_fragment_change, with the activity itself as the click listener for the tab rows. onClick
 * maps each row's id to an indicator and an index. setTabSelection hides every fragment created so
 * far, then adds the chosen one on first use or shows it later, so each fragment is built once and
 * stays alive while hidden. The back button reads health data from HealthDataDao and prints it
 * before finishing the activity.
 */
package com.zalsanor.healthapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.db.dao.HealthDataDao;
import com.zalsanor.healthapp.fragment.DiseaseManageFragment;
import com.zalsanor.healthapp.fragment.MyPrescriptionFragment;
import com.zalsanor.healthapp.fragment.NutritionManageFragment;
import com.zalsanor.healthapp.javabean.HealthDataInfo;

import java.util.ArrayList;
import java.util.List;

public class ExtendsMedicalAdviceActvitiy extends FragmentActivity implements View.OnClickListener {
	private LinearLayout _ll_fragment_change;
	private LinearLayout _ll_my_prescription;
	private LinearLayout _ll_disease_manage;
	private LinearLayout _ll_nutrition_manage;
	private TextView _tv_color_1;
	private TextView _tv_color_2;
	private TextView _tv_color_3;
	/**
	 * Indicator views in tab order; changeColor leaves only the selected one visible.
	 */
	private ArrayList<TextView> manageList;
	private ImageView _iv_extend_medical_advice_back;
	private FragmentManager fragmentManager;
	/**
	 * Null until first selected, which the null checks in setTabSelection and hideFragments depend
	 * on.
	 */
	private Fragment myPrescriptionFragment;
	private Fragment diseaseManageFragment;
	private Fragment nutritionManageFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_extend_medical_advice);
		initView();
		initData();
		// Both calls must follow initView, which fills manageList and fragmentManager.
		changeColor(_tv_color_1);
	
		setTabSelection(0);
	}

	private void initView() {
		fragmentManager = getSupportFragmentManager();
		_ll_fragment_change = (LinearLayout) findViewById(R.id._ll_fragment_change);
		_ll_my_prescription = (LinearLayout) findViewById(R.id._ll_my_prescription);
		_ll_disease_manage = (LinearLayout) findViewById(R.id._ll_disease_manage);
		_ll_nutrition_manage = (LinearLayout) findViewById(R.id._ll_nutrition_manage);
		_ll_my_prescription.setOnClickListener(this);
		_ll_disease_manage.setOnClickListener(this);
		_ll_nutrition_manage.setOnClickListener(this);
		_tv_color_1 = (TextView) findViewById(R.id._tv_color_1);
		_tv_color_2 = (TextView) findViewById(R.id._tv_color_2);
		_tv_color_3 = (TextView) findViewById(R.id._tv_color_3);
		manageList = new ArrayList<TextView>();
		manageList.add(_tv_color_1);
		manageList.add(_tv_color_2);
		manageList.add(_tv_color_3);
		_iv_extend_medical_advice_back = (ImageView) findViewById(R.id._iv_extend_medical_advice_back);
	}

	private void initData() {
		// Before closing, looks up the records for the fixed customer "1" and period "2" and
		// prints each value. The lookup runs synchronously on the UI thread on every back press.
		_iv_extend_medical_advice_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HealthDataDao healthDataDao = new HealthDataDao(getApplicationContext());
				@SuppressWarnings("static-access")
				String Customer_ID = "1";
				String indexPeriod = "2";
				List<HealthDataInfo> list = healthDataDao.findAllHealthData(Customer_ID, indexPeriod);
				System.out.println("");
				for (int i = 0; i < list.size(); i++) {
					String value = list.get(i).getValue();
					System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv"+value);
				}
				
				
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the three tab rows register this listener. Each one sets its indicator before
		// switching the fragment, and any other id is ignored.
		switch (v.getId()) {
		case R.id._ll_my_prescription:
			changeColor(_tv_color_1);
			setTabSelection(0);
			break;
		case R.id._ll_disease_manage:
			changeColor(_tv_color_2);
			setTabSelection(1);
			break;
		case R.id._ll_nutrition_manage:
			changeColor(_tv_color_3);
			setTabSelection(2);
			break;
		default:
			break;
		}
	}

	/**
	 * This is an identity comparison through equals, so passing a view outside manageList hides
	 * all three indicators.
	 */
	private void changeColor(TextView color) {
		for (int i = 0; i < manageList.size(); i++) {
			if (color.equals(manageList.get(i))) {
				color.setVisibility(TextView.VISIBLE);
			} else {
				manageList.get(i).setVisibility(TextView.GONE);
			}
		}
	}

	/**
	 * Index 0, 1 or 2 selects a tab, and any other value leaves all fragments hidden.
	 * commitAllowingStateLoss avoids an exception when it is called after the state is saved, but
	 * such a change may be lost on restore.
	 */
	private void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (myPrescriptionFragment == null) {
				myPrescriptionFragment = new MyPrescriptionFragment();
				transaction.add(R.id._ll_fragment_change, myPrescriptionFragment);
			} else {
				transaction.show(myPrescriptionFragment);
			}
			break;
		case 1:
			if (diseaseManageFragment == null) {
				diseaseManageFragment = new DiseaseManageFragment();
				transaction.add(R.id._ll_fragment_change, diseaseManageFragment);
			} else {
				transaction.show(diseaseManageFragment);
			}
			break;
		case 2:
			if (nutritionManageFragment == null) {
				nutritionManageFragment = new NutritionManageFragment();
				transaction.add(R.id._ll_fragment_change, nutritionManageFragment);
			} else {
				transaction.show(nutritionManageFragment);
			}
			break;
		default:
			break;
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Hides only fragments that exist; one not yet created is skipped rather than passed to hide
	 * as null.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (myPrescriptionFragment != null) {
			transaction.hide(myPrescriptionFragment);
		}
		if (diseaseManageFragment != null) {
			transaction.hide(diseaseManageFragment);
		}
		if (nutritionManageFragment != null) {
			transaction.hide(nutritionManageFragment);
		}
	}
}
