/*
 * Shows the signing-management list of patients and lets the doctor tick rows one by one or all at
 * once through a header checkbox. initViews fires the sign-list request and finds the views,
 * initData wires the listeners, and onResponse later builds the adapter from the parsed patients.
 * Row taps and header taps share allChecked and the adapter's per-position check map, and each
 * path redraws both header images and the list so they stay in step. The agree and not-agree
 * buttons only open dialogs from DialogUtil.
 */
package com.solrevik.doctor.activity.thirdpage;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.SignPatientAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.data.sign.manager.SignManagerData;
import com.solrevik.doctor.data.sign.manager.SignPatientItemInfo;

import java.util.ArrayList;

/**
 * 签约管理->全部同意页面
 */
public class ApprovalAllActivity extends BaseSolrevikActivity implements View.OnClickListener, ResponseListener{
	private SignPatientAdapter adapter;
	private ArrayList<SignPatientItemInfo> patients;
	private ListView listView;
	private Button notAgreeButton;
	private Button agreeButton;
	private RelativeLayout checkLayout;
	private ImageView uncheckedImage;
	private ImageView checkedImage;
	private RequestManager dataRequest;
	
	/**
	 * Mirrors whether every row is ticked; the row handler recomputes it from the check map, while
	 * the header handler flips it and forces every row to match.
	 */
	private Boolean allChecked = false;
	
	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.approval_all));
		
		setContentView(R.layout.activity_approval_all);
		dataRequest = new RequestManager(this, true);
		// The list request starts before the views are looked up. adapter and patients stay null
		// until the 702 response arrives; until then the header checkbox does nothing.
		dataRequest.requestSignList(1, 1, 1, AppConfig.userId, "", 0);
		listView = (ListView) findViewById(R.id.lv_personal_item_info);
		notAgreeButton = (Button) findViewById(R.id.bt_notagree_sign);
		agreeButton = (Button) findViewById(R.id.bt_agree_sign);
		checkLayout = (RelativeLayout) findViewById(R.id.rl_check);
		uncheckedImage = (ImageView) findViewById(R.id.iv_checkbox_unchecked);
		checkedImage = (ImageView) findViewById(R.id.iv_checkbox_checked);
		
	}
	
	@Override
	public void initData() {
		notAgreeButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
		returnLayout.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Flips the tapped row, then rescans every row: with three patients at true, true,
				// false, tapping position 2 leaves all three true, so allChecked ends true and the
				// header shows the checked image.
				boolean checkno = adapter.getCheckStates().get(position);
				checkno = !checkno;
				adapter.getCheckStates().put(position, checkno);
				allChecked = true;
				for (int i = 0; i < patients.size(); i++) {
					if (adapter.getCheckStates().get(i) == false) {
						allChecked = false;
					}
				}
				
				// Exactly one of the two overlapping header images is visible at a time.
				if (allChecked) {
					checkedImage.setVisibility(View.VISIBLE);
					uncheckedImage.setVisibility(View.INVISIBLE);
				} else {
					checkedImage.setVisibility(View.INVISIBLE);
					uncheckedImage.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();	
			}			
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgbtn_title_return:
			finish();
			break;
		case R.id.rl_check:
			if (adapter == null || patients == null) {
				break;
			}
			// Toggles the flag instead of reading the map, so after a row tap has left allChecked
			// false, one header tap ticks every row.
			allChecked = !allChecked;
			updateAllChecks();
			break;
		case R.id.bt_notagree_sign:
			// Neither button sends a request here; each only shows its dialog when DialogUtil
			// returns one.
			Dialog dialog = DialogUtil.createNotAgreeDialog(this);
			if (dialog != null) {
				dialog.show();
			}
			break;
		case R.id.bt_agree_sign:
			Dialog agreeDialog = DialogUtil.createAgreeDialog(this);
			if (agreeDialog != null) {
				agreeDialog.show();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 点击标题中的选中框，更新列表中的选中情况
	 */
	private void updateAllChecks() {
		// Writes the same state into positions 0 to size-1, one per patient, then notifies the
		// adapter so visible rows redraw their boxes.
		if (allChecked) {
			checkedImage.setVisibility(View.VISIBLE);
			uncheckedImage.setVisibility(View.INVISIBLE);
			for (int i = 0; i < patients.size(); i++) {
				adapter.getCheckStates().put(i, true);
			}
		} else {
			checkedImage.setVisibility(View.INVISIBLE);
			uncheckedImage.setVisibility(View.VISIBLE);
			for (int i = 0; i < patients.size(); i++) {
				adapter.getCheckStates().put(i, false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		// Only status 0 with type 702 is handled. A null parse keeps the current list and adapter.
		if (status == 0) {
			if (type == RequestManager.SIGN_MANAGER) {
				SignManagerData result = (SignManagerData) ResponseParser.parse(RequestManager.SIGN_MANAGER, response);
				if (result != null) {
					patients = result.getPatients();
					// A fresh adapter replaces any earlier one, so its check map starts over with
					// the new list; allChecked and the header images are not reset here.
					adapter = new SignPatientAdapter(this, patients);
					listView.setAdapter(adapter);
				}
			}
		}
	}
}
