/*
 * Edits a patient's tags. The intent supplies the patient id, the public tag choices and a JSON
 * array of the tags already chosen. The chosen tags fill the private cloud and mark the matching
 * public tags as checked. Tapping a public tag adds it to, or removes it from, both selectedTags
 * and the private cloud. Save sends selectedTags as JSON, and on a success code the same JSON is
 * returned as the activity result before the screen closes.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solrevik.common.util.json.JsonUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.TagAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.patient.PatientTag;
import com.solrevik.doctor.view.TagCloudLayoutView;

import java.util.ArrayList;

public class DoctorInfoTagActivity extends BaseSolrevikActivity implements View.OnClickListener,ResponseListener {
	private TagCloudLayoutView publicTagCloud;
	private TagCloudLayoutView privateTagCloud;
	private TagAdapter privateTagAdapter;
	private TagAdapter publicTagAdapter;
	/**
	 * Public tag choices taken from the intent; the content of each entry becomes one public tag.
	 */
	ArrayList<BasicInfo> baseInfoList;
	private ArrayList<PatientTag> privateTags, publicTags;
	/**
	 * selectedTags holds the chosen tag names and is what gets saved; tagNames holds the public
	 * tag names in the same order as the public cloud, so a click position maps to its name.
	 */
	private ArrayList<String> selectedTags,tagNames;
	private String TAG = DoctorInfoTagActivity.class.getSimpleName();
	private int patientId;
	private RequestManager requestManager;

	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.mem_xianbs));
		saveButton.setVisibility(View.VISIBLE);
		setContentView(R.layout.activity_doctor_info_tag);
		requestManager=new RequestManager(this,true);
		publicTagCloud=(TagCloudLayoutView) findViewById(R.id.tag_public);
		privateTagCloud=(TagCloudLayoutView) findViewById(R.id.tag_private);
		initTags();
	}

	private void initTags(){
		publicTags=new ArrayList<>();
		privateTags=new ArrayList<>();
		// The id arrives as a long extra and is narrowed to int; it is 0 when the extra is absent.
		patientId = (int) getIntent().getLongExtra("patientid", 0);
		baseInfoList=(ArrayList<BasicInfo>) getIntent().getSerializableExtra("baseinfo_list_data");
		String lable = getIntent().getStringExtra("biling_lable_data");
		privateTags = new ArrayList<>();
		selectedTags=new ArrayList<String>();
		tagNames=new ArrayList<String>();
		// With no label JSON, selectedTags stays empty and the private cloud starts empty.
		if(!TextUtils.isEmpty(lable)){
			selectedTags = JsonUtil.parseStringList(lable);
			for(String lableInfo:selectedTags) {
				privateTags.add(new PatientTag(lableInfo,false));
			}
		}
		privateTagAdapter=new TagAdapter(this,privateTags);
		privateTagCloud.setAdapter(privateTagAdapter);

		for(BasicInfo infoTag:baseInfoList){
			PatientTag patientTag = new PatientTag();

			// A public tag starts checked when its name is among the chosen ones.
			if(selectedTags.contains(infoTag.getContent())){
				patientTag.setChecked(true);
			}else{
				patientTag.setChecked(false);
			}
			tagNames.add(infoTag.getContent());
			patientTag.setName(infoTag.getContent());
			publicTags.add(patientTag);
		}
		publicTagAdapter=new TagAdapter(this,publicTags);
		publicTagCloud.setAdapter(publicTagAdapter);
	}

	@Override
	public void initData() {
		returnLayout.setOnClickListener(this);
		publicTagCloud.setOnTagClickListener(new TagSelectionListener());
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
					LogUtils.debug(TAG, JsonUtil.toJson(selectedTags));
				}

				// Drops the string "null" from the list before sending; List.remove removes only
				// its first occurrence.
				if (selectedTags != null && selectedTags.contains("null")){
					selectedTags.remove("null");
				}
				requestManager.updatePatientTags(JsonUtil.toJson(selectedTags), this.patientId);
				break;
		}
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		if (status == 0) {
			if (type == RequestManager.PATIENT_TAGS) {
				BasicInfo serverInfo = ResponseParser.parse(RequestManager.PATIENT_TAGS, response);
				if (serverInfo.getCode() == 0) {
					Toast.makeText(DoctorInfoTagActivity.this, "修改成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					// The result carries the same JSON that was sent, so the calling screen can
					// show the new tags.
					intent.putExtra("doctorInfoTagContent", JsonUtil.toJson(selectedTags));
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(DoctorInfoTagActivity.this, "修改失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Handles taps in the public cloud; position indexes tagNames.
	 */
	class TagSelectionListener implements TagCloudLayoutView.OnTagClickListener{

		@Override
		public void onTagClick(int position,View view) {
			// An already chosen tag is deselected: its button background is reset, and it is
			// removed from both selectedTags and the private cloud.
			if (selectedTags.contains(tagNames.get(position))){
				((Button)view).setBackgroundDrawable(getResources().getDrawable(R.drawable.button_un_bg));
				selectedTags.remove(tagNames.get(position));
				// Removes the first private tag with that name; the break stops the loop right
				// after the list is changed.
				for (PatientTag patientTag : privateTags) {
					if (TextUtils.equals(patientTag.getName(), tagNames.get(position))) {
						privateTags.remove(patientTag);
						break;
					}
				}
				// When the last chosen tag is removed, the private cloud's views are also removed
				// directly.
				if (selectedTags.size() == 0){
					privateTagCloud.removeAllViews();
				}
				privateTagAdapter.notifyDataSetChanged();
			}else {
				selectedTags.add(tagNames.get(position));
				// Adds an unchecked copy of the matching public tag to the private cloud.
				for (PatientTag patientTag : publicTags) {
					if (TextUtils.equals(patientTag.getName(), tagNames.get(position))) {
						privateTags.add(new PatientTag(patientTag.getName(),false));
						break;
					}
				}
				((Button)view).setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg));
				privateTagAdapter.notifyDataSetChanged();
			}
		}
	}
}
