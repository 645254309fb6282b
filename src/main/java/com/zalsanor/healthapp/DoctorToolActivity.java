/*
 * Hosts two tabs, a medication guide and knowledge training, in the single container
 * fl_doctor_tool. A tab click calls setTabSelection, which hides every fragment already created
 * and then adds the chosen one on first use or shows it afterwards. Each fragment is therefore
 * created once and keeps its state while hidden. changeColor then leaves only that tab's indicator
 * visible, and onCreate selects tab 0 once views and listeners are set up.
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
import com.zalsanor.healthapp.fragment.KnowledgeTrainFragment;
import com.zalsanor.healthapp.fragment.UseMedcialGuideFragment;

import java.util.ArrayList;
import java.util.List;

public class DoctorToolActivity extends FragmentActivity {
	private ImageView _iv_ill_back;
	private TextView _tv_color_1;
	private TextView _tv_color_2;
	private LinearLayout ll_usermedical_guide;
	private LinearLayout ll_knowledge_training;
	private FragmentManager fragmentManager;
	/**
	 * Null until its tab is first selected; setTabSelection and hideFragments read null as not yet
	 * added.
	 */
	private Fragment useMedcialGuideFragment;
	private Fragment knowledgeTrainFragment;

	/**
	 * Indicator views in tab order; changeColor keeps exactly one of them visible when given a
	 * member of this list.
	 */
	private List<TextView> manageColorList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_doctor_tool);
		initView();
		initData();
		setTabSelection(0);
		changeColor(_tv_color_1);
	}

	private void initView() {
		fragmentManager = getSupportFragmentManager();
		ll_usermedical_guide = (LinearLayout) findViewById(R.id.ll_usermedical_guide);
		ll_knowledge_training = (LinearLayout) findViewById(R.id.ll_knowledge_training);
		_tv_color_1 = (TextView) findViewById(R.id._tv_color_1);
		_tv_color_2 = (TextView) findViewById(R.id._tv_color_2);
		manageColorList = new ArrayList<TextView>();
		manageColorList.add(_tv_color_1);
		manageColorList.add(_tv_color_2);
		_iv_ill_back = (ImageView) findViewById(R.id._iv_ill_back);
	}

	private void initData() {
		_iv_ill_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DoctorToolActivity.this.finish();
			}
		});
		ll_usermedical_guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTabSelection(0);
				changeColor(_tv_color_1);

			}
		});
		ll_knowledge_training.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTabSelection(1);
				changeColor(_tv_color_2);

			}
		});
	}

	/**
	 * Hiding everything first means the container shows only the chosen fragment, and an index
	 * other than 0 or 1 just hides all of them. commitAllowingStateLoss lets the commit go through
	 * even after the state has been saved, but such a change can be lost if the activity is
	 * restored.
	 */
	private void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (useMedcialGuideFragment == null) {
				useMedcialGuideFragment = new UseMedcialGuideFragment();
				transaction.add(R.id.fl_doctor_tool, useMedcialGuideFragment);
			} else {
				transaction.show(useMedcialGuideFragment);
			}
			break;
		case 1:

			if (knowledgeTrainFragment == null) {
				knowledgeTrainFragment = new KnowledgeTrainFragment();
				transaction.add(R.id.fl_doctor_tool, knowledgeTrainFragment);
			} else {
				transaction.show(knowledgeTrainFragment);
			}
			break;
		default:
			break;
		}
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (useMedcialGuideFragment != null) {
			transaction.hide(useMedcialGuideFragment);
		}
		if (knowledgeTrainFragment != null) {
			transaction.hide(knowledgeTrainFragment);
		}
	}

	/**
	 * Views do not override equals, so this is an identity check. The argument must be one of the
	 * list's own views; for any other view every indicator is hidden.
	 */
	private void changeColor(TextView color) {
		for (int i = 0; i < manageColorList.size(); i++) {
			if (color.equals(manageColorList.get(i))) {
				color.setVisibility(TextView.VISIBLE);
			} else {
				manageColorList.get(i).setVisibility(TextView.GONE);
			}
		}
	}
}
