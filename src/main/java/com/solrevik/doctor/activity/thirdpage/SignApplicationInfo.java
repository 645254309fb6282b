/*
 * Shows one signing application and lets the doctor agree to it or reject it. initViews reads the
 * id from the "SignedId" extra and requests the application; onResponse fills the labelled text
 * views and keeps the id and a status value that the agree button later sends back. The agree
 * reply shows its status in a toast and opens the agree dialog, while reject only opens a dialog.
 */
package com.solrevik.doctor.activity.thirdpage;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.data.sign.manager.SigntItemInfo;

/**
 * 个人申请信息页面
 *
 */
public class SignApplicationInfo extends BaseSolrevikActivity implements View.OnClickListener, ResponseListener{
	private Button rejectButton;
	private Button agreeButton;
	private RequestManager dataRequest;
	private int signedId;
	/**
	 * Taken from the info reply's getQuantity and passed to agreeSign; it stays 0 if agree is
	 * tapped before that reply arrives.
	 */
	private int status;
	
	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.sign_application_info));
		setContentView(R.layout.activity_sign_application_info);
		dataRequest = new RequestManager(this, true);
		// The extra is read as a long and narrowed to int; a missing extra gives 0.
		signedId = (int) getIntent().getLongExtra("SignedId", 0);
		dataRequest.requestSignInfo(signedId);
		rejectButton = (Button) findViewById(R.id.bt_notagree_sign);
		agreeButton = (Button) findViewById(R.id.bt_agree_sign);
		
	}

	@Override
	public void initData() {
		rejectButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);		
		returnLayout.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_notagree_sign:
			Dialog dialog = DialogUtil.createNotAgreeDialog(this);
			if (dialog != null) {
				dialog.show();
			}
			break;
		case R.id.bt_agree_sign:
			// Sends the current id and status, with an empty string as the last argument.
			dataRequest.agreeSign(signedId, status, "");
			break;
		case R.id.imgbtn_title_return:
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		if (status == 0) {
			if (type == RequestManager.SIGN_INFO) {
				SigntItemInfo signtItemInfo = (SigntItemInfo) ResponseParser.parse(RequestManager.SIGN_INFO, response);
				if (signtItemInfo != null) {
					// The reply's id replaces the one from the intent, so later agree calls use
					// the server's value.
					signedId = (int) signtItemInfo.getSignedId();
					// this. is needed because the status parameter of this method hides the field.
					this.status = signtItemInfo.getQuantity();
					// Each view is looked up on every reply rather than held in a field.
					TextView textView = (TextView) findViewById(R.id.name);
					textView.setText(signtItemInfo.getPatientName());
					textView = (TextView) findViewById(R.id.idcard);
					textView.setText(signtItemInfo.getSpec());
					textView = (TextView) findViewById(R.id.phoineneumber);
					textView.setText(signtItemInfo.getUnit());
					textView = (TextView) findViewById(R.id.huji);
					textView.setText(signtItemInfo.getItemName());
					textView = (TextView) findViewById(R.id.address);
					textView.setText(signtItemInfo.getStartDate());
					textView = (TextView) findViewById(R.id.yibao);
					textView.setText(signtItemInfo.getEndDate());
					textView = (TextView) findViewById(R.id.createtime);					
					textView.setText(signtItemInfo.getItemCode());
				}
			} else if (type == RequestManager.AGREE_SIGN) {
				// Reads the agree reply as a SigntItemInfo and shows its getQuantity value as the
				// current state.
				SigntItemInfo info = (SigntItemInfo) ResponseParser.parse(RequestManager.SIGN_INFO, response);
				if (info != null) {
					Toast.makeText(this, "当前状态为：" + info.getQuantity(), Toast.LENGTH_LONG).show();
					Dialog agreeDialog = DialogUtil.createAgreeDialog(this);
					if (agreeDialog != null) {
						agreeDialog.show();
					}
				}
				
			}
		}
		
		
	}

}
