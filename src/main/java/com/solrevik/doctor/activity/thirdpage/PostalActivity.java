/*
 * Collects account name, card number and amount for a cash withdrawal and checks them against the
 * balance passed in by the caller. The submit button validates the fields in order and shows a
 * confirmation dialog; its confirm button sends the withdraw request, and onResponse reports the
 * server's answer as a success dialog or a toast.
 */
package com.solrevik.doctor.activity.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 提现页面
 */
public class PostalActivity extends BaseSolrevikActivity implements View.OnClickListener, ResponseListener{
	private Button submitButton;
	private EditText nameEdit;
	private EditText cardEdit;
	private EditText amountEdit;
	private RequestManager dataRequest;
	/**
	 * Taken from the "accountmoney" extra and shown as the available amount; it is 0 when the
	 * extra is missing, so then any positive amount fails the check.
	 */
	private int balance;
	
	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.men_tixian_string));
		setContentView(R.layout.activity_postal);
		dataRequest = new RequestManager(this, true);
		balance = getIntent().getIntExtra("accountmoney", 0);
		TextView textView = (TextView) findViewById(R.id.keyong_textview);
		textView.setText("可提现金额" + balance + "元");
		nameEdit = (EditText) findViewById(R.id.et_name);
		cardEdit = (EditText) findViewById(R.id.et_card_number);
		amountEdit = (EditText) findViewById(R.id.et_tixian_data);
		submitButton = (Button) findViewById(R.id.bt_tixian);
	}

	@Override
	public void initData() {
		submitButton.setOnClickListener(this);
		returnLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgbtn_title_return:
			finish();
			break;
		case R.id.bt_tixian:
			// Checks run name, then card, then amount, and only the first one that fails shows its
			// toast.
			if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
				// Emptiness is tested on the raw text but length on the trimmed text, so "  "
				// passes the first test and fails the 19-character one.
				if (!TextUtils.isEmpty(cardEdit.getText().toString()) 
						&& cardEdit.getText().toString().trim().length() == 19) {
					if (!TextUtils.isEmpty(amountEdit.getText().toString())
							&& parseAmount(amountEdit.getText().toString().trim()) <= balance) {
						Dialog mDialog = buildConfirmDialog(this, nameEdit.getText(), cardEdit.getText(), amountEdit.getText());
						mDialog.show();
						
					} else {
						Toast.makeText(this, "请输入正确的提醒金额！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请输入正确的银行卡号！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "输入的账户名不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Parses as an int but returns a long, so the failure marker lies above any int balance.
	 */
	private static long parseAmount(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return Long.MAX_VALUE;
		}
	}

	/**
	 * 确定框对话框
	 */
	 private Dialog buildConfirmDialog(Context mContext, final Editable name, final Editable cardNum, final Editable amount) {

		// Each tap builds a new dialog, which shows the Editables as they stand when it opens.
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.setContentView(R.layout.postal_confirm_dialog);

		// Sizes the dialog to its content and centres it.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		
		TextView name_tv = (TextView) dialog.findViewById(R.id.tv_count_name);
		name_tv.setText(name);
		
		TextView card_tv = (TextView) dialog.findViewById(R.id.tv_bank_card_number);
		card_tv.setText(cardNum);
		
		TextView amount_tv = (TextView) dialog.findViewById(R.id.tv_postal_count);
		amount_tv.setText(amount);

		Button cancleBtu = (Button) dialog.findViewById(R.id.bt_cancle);
		cancleBtu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		Button confirmBtu = (Button) dialog.findViewById(R.id.bt_confirm);
		confirmBtu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Sends the trimmed card number; name and amount are sent as typed.
				dataRequest.withdraw(AppConfig.userId, nameEdit.getText().toString(), cardEdit.getText().toString().trim(), amountEdit.getText().toString());				
				dialog.dismiss();
			}
		});
		return dialog;
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		if (status == 0) {
			if (type == RequestManager.WITHDRAW) {
				BasicInfo info = ResponseParser.parse(RequestManager.WITHDRAW, response);
				// Code 0 shows the success dialog; otherwise the server message is shown, or a
				// default text when that message is empty.
				if (info.getCode() == 0){
					DialogUtil.createSuccessDialog(this).show();
				} else {
					if (TextUtils.isEmpty(info.getMessage())) {
						Toast.makeText(this, "提现失败", Toast.LENGTH_LONG).show();	
					} else {
						Toast.makeText(this, info.getMessage(), Toast.LENGTH_LONG).show();	
					}
				}
			}
		}
		
	}
}
