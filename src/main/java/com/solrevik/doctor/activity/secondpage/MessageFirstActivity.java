/*
 * Lists the doctor's system messages and opens MessageSecondActivity for the message type that is
 * tapped. Every onResume clears the list, requests it again and shows a loading dialog. onResponse
 * swaps in the parsed list with a new adapter, or shows a no-data message when the list is empty.
 * Of the ArticleActionListener callbacks, only openItem does anything.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.home.MessageAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.data.home.SystemSmsInfo;
import com.solrevik.doctor.data.home.SystemSmsInfoData;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.ArrayList;

public class MessageFirstActivity extends BaseSolrevikActivity implements View.OnClickListener, ResponseListener, ArticleActionListener {
	private RequestManager dataManager;
	private Dialog loadingDialog;

	private ListView listView;
	private MessageAdapter messageAdapter;
	/**
	 * Replaced by the list from each response; openItem reads positions from whichever list is
	 * current.
	 */
	private ArrayList<SystemSmsInfo> messages;

	private static final String logTag = MessageFirstActivity.class.getSimpleName();

	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.message_tile));
		setContentView(R.layout.activity_message);

		messages = new ArrayList<SystemSmsInfo>();
		dataManager = new RequestManager(this, true);
		// The shared layout has two list views; this screen hides one and shows message_listview1.
		findViewById(R.id.message_listview).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.message_listview1);
		listView.setVisibility(View.VISIBLE);
		messageAdapter = new MessageAdapter(this, 1, messages);
		messageAdapter.setItemListener(this);
		listView.setAdapter(messageAdapter);
	}

	@Override
	public void initData() {
		returnLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_title_return:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including after returning from MessageSecondActivity, so the list
		// is always fetched fresh.
		messages.clear();
		messageAdapter.notifyDataSetChanged();

		dataManager.requestMessageList(AppConfig.doctorId);

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.load));
		loadingDialog.show();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void openItem(int position) {
		SystemSmsInfo info = messages.get(position);
		Intent it = new Intent(this, MessageSecondActivity.class);
		// Only the message type is passed on, not the message itself or its position.
		it.putExtra("message_type", info.getMessageType());
		startActivity(it);
	}

	@Override
	public void onDeleteClick(int index) {
	}

	@Override
	public void onGroupClick(int index) {
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		// The loading dialog is dismissed on any response of type 553, and only here. Only a
		// successful response is parsed.
		if (type == RequestManager.MESSAGE_LIST && loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (status == 0 && type == RequestManager.MESSAGE_LIST) {
			SystemSmsInfoData datas = (SystemSmsInfoData) ResponseParser.parse(RequestManager.MESSAGE_LIST, response);
			// When parsing yields null, the view is left as it is: the list stays empty and the
			// no-data layout is not shown.
			if (datas != null) {
				// messages is replaced with the parsed list, or an empty list when there is none. A
				// new adapter is made because the old one still holds the earlier list, and openItem
				// reads from messages.
				messages = datas.getMessages();
				if (messages == null) {
					messages = new ArrayList<SystemSmsInfo>();
				}
				if (messages != null && messages.size() > 0) {
					messageAdapter = new MessageAdapter(this, 1, messages);
					messageAdapter.setItemListener(this);
					listView.setAdapter(messageAdapter);
					// The list and no-data layout are set both ways because an earlier empty
					// response may have swapped them.
					listView.setVisibility(View.VISIBLE);
					findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					((TextView) findViewById(R.id.no_data_textview)).setText("抱歉，暂时没有任何消息");
					findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
