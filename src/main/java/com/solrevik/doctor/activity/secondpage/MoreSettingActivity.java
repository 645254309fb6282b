/*
 * Settings screen offering a support call, a version check, cache clearing and logout. Every click
 * goes through onClick; the call and cache actions first show a confirmation dialog built by a
 * helper and act only in its positive listener. The version check is sent through RequestManager
 * and answered in onResponse, which compares the server version with versionName read in initViews
 * and shows an update or no-update dialog through buildConfirmDialog. Logout wipes the session
 * fields in AppConfig and in preferences, then opens the login screen.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.system.DeviceInfo;
import com.solrevik.common.util.system.CacheUtil;
import com.solrevik.common.util.system.PhoneUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.system.ApkDownloader;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.activity.firstpage.VerifyLoginActivity;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.data.account.VersionInfo;
import com.solrevik.doctor.view.dialog.AlertDialogBuilder;

/**
 * 更多页面Activity
 * 
 * @note 1.目前该页面包括的功能为：<br>
 *       1) 清除缓存<br>
 *       2) 拨打电话<br>
 *       3) 版本更新<br>
 *       4) 退出账号<br>
 */
public class MoreSettingActivity extends BaseSolrevikActivity implements
		View.OnClickListener, ResponseListener {
	private static final String TAG = MoreSettingActivity.class.getSimpleName();

	// VIEW
	private TextView versionTextView; // 当前版本

	// BS
	private RequestManager service;

	/**
	 * Empty when the package version cannot be read; in that case an error text is shown and the
	 * version check is never sent.
	 */
	private String versionName; // 当前版本信息

	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.mem_more_setting_string));
		setContentView(R.layout.more_setting);
		versionTextView = (TextView) findViewById(R.id.mem_version_textview);
		// Read from the installed package, so the label and the later update comparison use the
		// same value.
		versionName = DeviceInfo.getPackageVersionName(this
				.getPackageName(), this);
		if (TextUtils.isEmpty(versionName)) {
			versionTextView.setText(getResources()
					.getString(R.string.version_number_is_wrong));
		} else {
			versionTextView.setText("当前版本号V" + versionName);
		}
		service = new RequestManager(this, true);
	}

	@Override
	public void initData() {
		// titlebar
		returnLayout.setOnClickListener(this);

		// others
		findViewById(R.id.call_phone_layout).setOnClickListener(this);
		findViewById(R.id.version_update_layout).setOnClickListener(this);
		findViewById(R.id.clear_layout).setOnClickListener(this);
		findViewById(R.id.mem_exit_account).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for the return, update and logout branches, which show no dialog from here.
		Dialog alertDialog = null;
		switch (v.getId()) {
			case R.id.call_phone_layout:
				alertDialog = buildCallDialog(this,new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface arg0, final int arg1) {
						// The call is placed only after the user confirms, and the dialog is
						// dismissed afterwards.
						PhoneUtil.call(MoreSettingActivity.this, "4000000000");
						arg0.dismiss();
					}
				},new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface arg0, final int arg1) {
						arg0.dismiss();
					}
				});

				if (alertDialog != null) {
					alertDialog.show();
				}
				break;
		case R.id.imgbtn_title_return:
			finish();
			break;
		case R.id.version_update_layout:
			// Without a local version there is nothing to compare against, so the click is
			// ignored.
			if (!TextUtils.isEmpty(versionName)) {
				service.checkVersion();
			}
			break;
		case R.id.clear_layout:
			alertDialog = buildClearCacheDialog(this, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface arg0, final int arg1) {
					// Cache clearing runs only on the dialog's positive button; the negative
					// button just dismisses.
					CacheUtil.clearCache(MoreSettingActivity.this);
					arg0.dismiss();
				}
			}, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface arg0, final int arg1) {
					arg0.dismiss();
				}
			});

			if (alertDialog != null) {
				alertDialog.show();
			}
			break;
		case R.id.mem_exit_account:
			// In-memory session values are reset first and then the same keys in preferences, so
			// both the running app and a later restart see a logged-out user.
			AppConfig.userId = -1;
			AppConfig.account = null;
			AppConfig.token = null;
			AppConfig.nickName = null;
			AppConfig.pushId = null;
			PrefUtil.putInt(this, PrefKeys.USER_ID, -1);
			PrefUtil.putString(this, PrefKeys.ACCOUNT, null);
			PrefUtil.putString(this, PrefKeys.TOKEN, null);
			PrefUtil.putString(this, PrefKeys.NICK_NAME, null);
			PrefUtil.putString(this, PrefKeys.PUSH_ID, null);
			// AppConfig.pushId is already null at this point, so the push-id update is sent with
			// null; its reply is only logged in onResponse.
			service.setPushId(AppConfig.pushId);
			Intent intent = new Intent();
			intent.setClass(this, VerifyLoginActivity.class);
			startActivity(intent);
			// Finishing here removes this screen, so going back from the login screen does not
			// return to a settings page of a logged-out user.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 构建一个二级弹出提示框
	 * 
	 * @param context
	 *        上下文
	 * @param content
	 *        内容
	 * @param button1
	 *        取消按钮的内容
	 * @param button1ClickListener
	 *        确认按钮的事件
	 * @param button2ClickListener
	 *        取消按钮的事件
	 * @return 弹出框
	 */
	private Dialog buildConfirmDialog(final Context context,
			final String content, final String button1,
			final android.content.DialogInterface.OnClickListener button1ClickListener, final android.content.DialogInterface.OnClickListener button2ClickListener) {

		// button1 is only the negative button's label, while button1ClickListener goes to the
		// positive confirm button and button2ClickListener to the negative one; the no-update
		// callers pass null for both negative arguments and put their dismiss listener on confirm.
		AlertDialogBuilder dialogbuilder = new AlertDialogBuilder(context);

		dialogbuilder.setTitle(context.getString(R.string.button_version_tile))
				.setMessage(content).setMessageGravity(Gravity.CENTER)
				.setNegativeButton(button1, button2ClickListener)
				.setPositiveButton(context.getString(R.string.button_text_confirm), button1ClickListener);

		return dialogbuilder.create();
	}
	/**
	 * 构建一个拨打电话二级弹出提示框
	 * 
	 * @param context
	 *        上下文
	 * @param button1ClickListener
	 *        按钮1的事件
	 * @param button2ClickListener
	 *        按钮2的事件
	 * @return 弹出框
	 */
	private Dialog buildCallDialog(final Context context,
			final android.content.DialogInterface.OnClickListener button1ClickListener, final android.content.DialogInterface.OnClickListener button2ClickListener) {

		AlertDialogBuilder dialogbuilder = new AlertDialogBuilder(context);

		// Title, subtitle and message all come from string resources, and the subtitle gets its
		// own color from a color resource.
		dialogbuilder.setTitle(context.getString(R.string.button_confirm_call_tile))
				.setSubTitle(context.getString(R.string.button_confirm_call_content))
				.setMessage(context.getString(R.string.button_confirm_call_content1))
				.setSubTitleColor(context.getResources().getColor(R.color.bbutton_info))
				.setNegativeButton(context.getString(R.string.button_text_cancel), button2ClickListener)
				.setPositiveButton(context.getString(R.string.button_text_confirm), button1ClickListener);

		return dialogbuilder.create();
	}
	/**
	 * 构建一个清除缓存二级弹出提示框
	 * 
	 * @param context
	 *        上下文
	 * @param button1ClickListener
	 *        按钮1的事件
	 * @param button2ClickListener
	 *        按钮2的事件
	 * @return 弹出框
	 */
	private Dialog buildClearCacheDialog(final Context context,
			final android.content.DialogInterface.OnClickListener button1ClickListener, final android.content.DialogInterface.OnClickListener button2ClickListener) {

		AlertDialogBuilder dialogbuilder = new AlertDialogBuilder(context);

		dialogbuilder.setTitle(context.getString(R.string.button_confirm_clear_tile))
				.setMessage(context.getString(R.string.button_confirm_clear_content))
				.setNegativeButton(context.getString(R.string.button_text_cancel), button2ClickListener)
				.setPositiveButton(context.getString(R.string.button_text_confirm), button1ClickListener);

		return dialogbuilder.create();
	}

	@Override
	public void onResponse(final int status, final String response, final long requestTime, final int type) {
		// 401 is the push-id update and 402 is the version check. The status is not consulted.
		if (type == RequestManager.PUSH_ID) {
			// The response is parsed twice, once for the null check and once to read the code;
			// only a code of 0 counts as success.
			if (ResponseParser.parse(RequestManager.PUSH_ID, response) != null && ResponseParser.parse(RequestManager.PUSH_ID, response).getCode() == 0) {
				// Neither outcome is shown to the user; both are only logged, and only when debug
				// logging is enabled.
				if (LogUtils.isDebug()) {
					LogUtils.debug(TAG, "PUSH\u8bbe\u7f6e\u6210\u529f");
				}
			} else {
				if (LogUtils.isDebug()) {
					LogUtils.debug(TAG, "PUSH\u8bbe\u7f6e\u5931\u8d25");
				}
			}
		} else if (type == RequestManager.CHECK_VERSION) {
			final VersionInfo vo = (VersionInfo) ResponseParser.parse(
					RequestManager.CHECK_VERSION, response);
			// A reply that cannot be parsed ends handling here without showing any dialog.
			if (vo == null) {
				return;
			}
			// An empty server version is handled like an up-to-date install and shows the same
			// no-update message as the final else branch.
			if (TextUtils.isEmpty(vo.getVersionName())) {
				Dialog dialog = buildConfirmDialog(this, getResources().getString(R.string.button_confirm_version_content1), null, new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface arg0, final int arg1) {
						arg0.dismiss();
					}
				}, null);

				if (dialog != null) {
					dialog.show();
				}
			} else {
				// Both versions are compared part by part as numbers, e.g. server "2.1" against local "2.0"
				// gives 2.1 > 2.0 and offers the update. This branch is reachable only when
				// versionName is non-empty, because the check request is sent only in that case.
				if (StringUtils.isVersionNewer(vo.getVersionName(), versionName)) {
					Dialog dialog = buildConfirmDialog(this, vo.getDescription(), getResources().getString(R.string.button_text_cancel), new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface arg0, final int arg1) {
							// The confirm button starts the download with the link and version
							// code from the server reply; vo is final so the listener can still
							// read it after onResponse returns.
							ApkDownloader.download(MoreSettingActivity.this, 1, vo.getLinkUrl(), vo
									.getVersionCode());
							arg0.dismiss();
						}
					}, new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface arg0, final int arg1) {
							arg0.dismiss();
						}
					});
					if (dialog != null) {
						dialog.show();
					}
				} else {
					// A server version that is the same or older gives the no-update message with
					// only the confirm button wired.
					Dialog dialog = buildConfirmDialog(this, getResources().getString(R.string.button_confirm_version_content1), null, new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface arg0, final int arg1) {
							arg0.dismiss();
						}
					}, null);
					if (dialog != null) {
						dialog.show();
					}
				}
			}
		}

	}

}
