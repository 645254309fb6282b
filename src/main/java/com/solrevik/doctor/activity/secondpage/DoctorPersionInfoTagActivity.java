/*
 * Lets the doctor pick profile tags from a list passed in by the caller and returns the chosen
 * names as JSON. The caller supplies the candidate tags as BasicInfo objects under
 * "baseinfo_list_data" and the names already chosen as a JSON string list under
 * "biling_lable_data". loadTags builds the public layout, where a tag is checked when already
 * chosen, and the private layout, which holds the chosen ones. TagClickHandler toggles a tapped
 * public tag in both selectedNames and selectedTags. Save sends selectedNames back as JSON under
 * "doctorInfoTagContent" with RESULT_OK.
 */
package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.solrevik.common.util.json.JsonUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.TagAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.patient.PatientTag;
import com.solrevik.doctor.view.TagCloudLayoutView;

import java.util.ArrayList;

/***
 * 医生个人信息
 */
public class DoctorPersionInfoTagActivity extends BaseSolrevikActivity implements
		View.OnClickListener {

	private TagCloudLayoutView publicTagLayout;
	private TagCloudLayoutView privateTagLayout;
	/**
	 * publicTags and publicNames are filled in the same loop, so index i in one names the same tag
	 * as index i in the other.
	 */
	private ArrayList<PatientTag> publicTags;
	/**
	 * selectedTags and selectedNames are kept in step: every name added to or removed from one is
	 * added to or removed from the other.
	 */
	private ArrayList<PatientTag> selectedTags;

	ArrayList<BasicInfo> basicInfos;
	private TagAdapter publicTagAdapter;
	private TagAdapter selectedTagAdapter;
	private ArrayList<String> selectedNames;
	private ArrayList<String> publicNames;


	private String logTag = DoctorPersionInfoTagActivity.class.getSimpleName();

	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.mem_xianbs));
		saveButton.setVisibility(View.VISIBLE);
		setContentView(R.layout.activity_doctor_info_tag);

		publicTagLayout = (TagCloudLayoutView) findViewById(R.id.tag_public);
		privateTagLayout = (TagCloudLayoutView) findViewById(R.id.tag_private);
		// Must run after both layouts are looked up, because it sets their adapters.
		loadTags();
	}

	private void loadTags() {
		publicTags = new ArrayList<PatientTag>();
		selectedTags = new ArrayList<PatientTag>();

		basicInfos = (ArrayList<BasicInfo>) getIntent().getSerializableExtra(
				"baseinfo_list_data");
		String jsonLableStr = getIntent().getStringExtra(
				"biling_lable_data");

		selectedTags = new ArrayList<PatientTag>();
		selectedNames = new ArrayList<String>();
		publicNames = new ArrayList<String>();
		// With a null or empty label string, nothing starts out chosen and the private layout
		// begins empty.
		if (!TextUtils.isEmpty(jsonLableStr)) {
			selectedNames = JsonUtil
					.parseStringList(jsonLableStr);
			for (String t : selectedNames) {
				PatientTag patientTag = new PatientTag(t, false);
				selectedTags.add(patientTag);
			}
		}

		selectedTagAdapter = new TagAdapter(this, selectedTags);
		privateTagLayout.setAdapter(selectedTagAdapter);

		for (BasicInfo info : basicInfos) {
			PatientTag p = new PatientTag();
			// For example, with chosen names ["A"] and contents A and B, tag A starts checked and
			// B unchecked.
			if (selectedNames.contains(info.getContent())) {
				p.setChecked(true);
			} else {
				p.setChecked(false);
			}
			publicNames.add(info.getContent());
			p.setName(info.getContent());
			publicTags.add(p);
		}

		publicTagAdapter = new TagAdapter(this, publicTags);
		publicTagLayout.setAdapter(publicTagAdapter);
	}

	@Override
	public void initData() {
		returnLayout.setOnClickListener(this);
		publicTagLayout.setOnTagClickListener(new TagClickHandler());
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_title_return:
			finish();
			break;
		case R.id.save_button:
			if (LogUtils.isDebug()) {
				LogUtils.debug(logTag,
						JsonUtil.toJson(selectedNames));
			}
			Intent intent = new Intent();

			intent.putExtra("doctorInfoTagContent",
					JsonUtil.toJson(selectedNames));
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	class TagClickHandler implements TagCloudLayoutView.OnTagClickListener {
		@Override
		public void onTagClick(int index, View view) {
			// The tap index is mapped to a name through publicNames, so the layout's order must
			// match the order of basicInfos.
			if (selectedNames
					.contains(publicNames.get(index))) {
				((Button)view).setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.button_un_bg));
				selectedNames.remove(publicNames.get(index));

				// The loop stops right after the removal; iterating on after changing the list
				// would throw ConcurrentModificationException.
				for (PatientTag tag : selectedTags) {
					if (TextUtils.equals(tag.getName(),
							publicNames.get(index))) {
						selectedTags.remove(tag);
						break;
					}
				}
				
				// Once the last name is gone, the private layout's views are also cleared
				// directly, in addition to notifying the adapter.
				if(selectedNames.size() == 0){
					privateTagLayout.removeAllViews();
				}
				
				selectedTagAdapter.notifyDataSetChanged();
				
			} else {
				// This branch runs only when the name is absent, so a name is never added twice.
				selectedNames.add(publicNames.get(index));
				for (PatientTag tag : publicTags) {
					if (TextUtils.equals(tag.getName(),
							publicNames.get(index))) {
						// The private copy is a new unchecked tag, separate from the public tag
						// object.
						selectedTags.add(new PatientTag(tag.getName(), false));
						break;
					}

				}
				((Button)view).setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.button_bg));
				
				selectedTagAdapter.notifyDataSetChanged();
			}
		}
	}
	
}
