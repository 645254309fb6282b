/*
 * Lets the doctor pick patients from grouped lists and push an article to them. initViews reads
 * the article id, requests the doctor's patients and shows a loading dialog; onResponse builds the
 * expandable adapter from the returned groups, and that adapter then tracks the selection. The
 * push button joins the selected ids and sends the push request, and a success reply returns to
 * the health platform screen. Both the title return and the hardware back key open that platform
 * screen and finish this one instead of just popping back.
 */
package com.solrevik.doctor.activity.thirdpage;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.PatientGroupAdapter2;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.activity.secondpage.HealthPlatformActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.patient.PatientDetailInfo;
import com.solrevik.doctor.data.patient.PatientGroupDetailInfo;
import com.solrevik.doctor.data.patient.PatientInfoDatas;

import java.util.ArrayList;

/**
 * 文章推送时选择患者分组的页面
 *
 */
public class HealthSelectGroupActivity extends BaseSolrevikActivity implements View.OnClickListener, ResponseListener{
	private Button pushButton;
	private ExpandableListView expandableList;
	private ArrayList<PatientGroupDetailInfo> groups;
	private PatientGroupAdapter2 adapter;
	private RequestManager dataRequest;
	private int selectedCount = 0;
	private Dialog loadingDialog;
	/**
	 * Read from the "articalid" extra, the key HealthTextInfoActivity writes; -1 when the extra is
	 * absent.
	 */
	private int articleId = -1;
	
	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.selector_patient));
		setContentView(R.layout.activity_health_select_group);
		articleId = getIntent().getIntExtra("articalid", -1);
		dataRequest = new RequestManager(this, true);
		dataRequest.requestPatients(AppConfig.userId);
		// Dismisses a dialog that is still showing before the reference is replaced, so the old
		// one is not left on screen.
		if (loadingDialog != null && loadingDialog.isShowing())
		loadingDialog.dismiss();
		loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.patient_data_load));
		loadingDialog.show();
		groups = new ArrayList<PatientGroupDetailInfo>();
		expandableList = (ExpandableListView) findViewById(R.id.elv_select_patient_expandable);
		pushButton = (Button) findViewById(R.id.bt_tuisong);
	}

	@Override
	public void initData() {
		// The adapter is only created in onResponse, which sets this listener again once the
		// adapter exists.
		expandableList.setOnChildClickListener(adapter);
		pushButton.setOnClickListener(this);
		returnLayout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_tuisong://点击推送按钮推送消息
			// A null adapter, meaning the list never loaded, and an empty selection both fall
			// through to the toast.
			ArrayList<PatientDetailInfo> selectedPatients = adapter == null ? null : adapter.getSelectedPatients();
			if (selectedPatients != null && selectedPatients.size() > 0) {
				selectedCount = 0;
				// Builds a comma-terminated id list: patients 5 and 9 give "5,9,", and
				// selectedCount ends equal to the number of selected patients.
				String reciveIds = "";
				for (PatientDetailInfo patient : selectedPatients) {
					selectedCount++;
					reciveIds += (patient.getId() + ",");
				}
				dataRequest.pushArticle(articleId, reciveIds);
			} else {
				Toast.makeText(this, "请选择患者完成推送", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.imgbtn_title_return:
			Intent intent = new Intent();
			intent.setClass(this, HealthPlatformActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){  
		 
	    // The back key goes to HealthPlatformActivity like the title button and reports the event
	    // as consumed; other keys keep the default handling.
	    boolean isReturn = false;  
	         
	    if( keyCode == KeyEvent.KEYCODE_BACK )  
	    {  
	         
	    	Intent intent = new Intent();
			intent.setClass(this, HealthPlatformActivity.class);
			startActivity(intent);
			finish();
	         
	        isReturn = true;  
	    }  
	     
	    else  
	        isReturn = super.onKeyDown(keyCode, event);  
	         
	    return isReturn;  
	 }


	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		// Status is not checked here; replies are told apart by type alone.
		if (type == RequestManager.PATIENTS) {
			PatientInfoDatas result = (PatientInfoDatas) ResponseParser.parse(RequestManager.PATIENTS, response);
			if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
			// A null parse and an empty group list end in the same toast, and the list is left
			// without an adapter.
			if (result == null) {
				Toast.makeText(this, "患者信息为空!", Toast.LENGTH_SHORT).show();
			} else {
				groups = result.getGroups();
				if (groups != null && groups.size() > 0) {
					adapter = new PatientGroupAdapter2(this, groups);
					expandableList.setAdapter(adapter);
					expandableList.setOnChildClickListener(adapter);
				} else {
					Toast.makeText(this, "患者信息为空!", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (type == RequestManager.PUSH_ARTICLE) {
			BasicInfo info = ResponseParser.parse(RequestManager.PUSH_ARTICLE, response);
			// On code 0 the platform screen is opened and this one finished; any other code keeps
			// the page and its selection, so the push can be sent again.
			if (info.getCode() == 0) {
				Intent intent = new Intent();
				intent.setClass(this, HealthPlatformActivity.class);
				startActivity(intent);
				finish();
				Toast.makeText(this, "推送成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "推送失败", Toast.LENGTH_LONG).show();
			}
		}
		
	}

}
