/*
 * Shows the title, time and content of a single system message. initViews reads the id from the
 * "message_id" long extra, requests the detail and shows a loading dialog. onResponse then fills
 * the three text views, or replaces the detail section with a no-data message.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.data.home.SystemSmsInfo;

public class MessageDetailActivity extends BaseSolrevikActivity implements View.OnClickListener, ResponseListener {
	private RequestManager dataManager;
	private Dialog loadingDialog;

	private TextView titleView;
	private TextView timeView;
	private TextView descView;

	/**
	 * Narrowed from the long extra to int; when the extra is missing it stays 0 and the request is
	 * sent for id 0.
	 */
	private int messageId = 0;

	private static final String logTag = MessageDetailActivity.class.getSimpleName();

	@Override
	public void initViews() {
		showTitleOnly(getResources().getString(R.string.message_detail_tile));
		setContentView(R.layout.activity_message);

		dataManager = new RequestManager(this, true);
		messageId = (int) getIntent().getLongExtra("message_id", 0);
		dataManager.requestMessageDetail(messageId);

		// The layout is shared with the message list screen, so the list is hidden and the detail
		// section shown.
		findViewById(R.id.message_listview).setVisibility(View.GONE);
		findViewById(R.id.message_detail_layout).setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.message_detail_tile);
		timeView = (TextView) findViewById(R.id.message_detail_time);
		descView = (TextView) findViewById(R.id.message_detail_desc);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.load));
		loadingDialog.show();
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
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		// Only a response of type 557 is handled, and that is also the only place the
		// loading dialog is dismissed.
		if (type == RequestManager.MESSAGE_DETAIL) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			// A nonzero status skips parsing and is handled the same way as a parse that yields
			// null.
			SystemSmsInfo data = status == 0 ? (SystemSmsInfo) ResponseParser.parse(RequestManager.MESSAGE_DETAIL, response) : null;

			// A failed request or a result that cannot be parsed replaces the detail section with the no-data message.
			if (data == null) {
				findViewById(R.id.message_detail_layout).setVisibility(View.GONE);
				((TextView) findViewById(R.id.no_data_textview)).setText("抱歉，消息详情获取失败");
				findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
			} else {
				// The fields are logged only in debug builds, before they are shown.
				if (LogUtils.isDebug()) {
					LogUtils.debug(logTag, "data =" + data.getTitle() + data.getTime() + data.getContent());
				}
				titleView.setText(data.getTitle());
				timeView.setText(data.getTime());
				descView.setText(data.getContent());
			}
		}
	}
}
