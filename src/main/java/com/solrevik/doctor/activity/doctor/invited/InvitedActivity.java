/*
 * Shows the user's invitation QR code and reward summary, and lets them save the code image to the
 * gallery or share it. getTask fetches the QR URL and loads it into pickPhoto, and only then does
 * loadInvitedInfo fetch the invited count and reward amount. Saving goes through downloadQrCode on
 * a plain thread, whose result reaches SaveImageHandler on the main looper, which asks for storage
 * permission and copies the file. Sharing goes through ImageDownloadTask, which downloads via
 * Glide and caches the file in qrCodeFile so later shares skip the download. Clicks from all five
 * bound views arrive in call(View).
 */
package com.solrevik.doctor.activity.doctor.invited;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.frame.retrofit.api.FragmentMeApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.WeChatShare;
import com.solrevik.common.util.file.FileUtils;
import com.solrevik.common.util.image.DownloadCallback;
import com.solrevik.common.util.image.FileDownloadTask;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.HtmlViewActivity;
import com.solrevik.doctor.callback.PositionListener;
import com.solrevik.doctor.data.doctor.MineInvitedEntity;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.cropimageview.CropImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.functions.Action1;

public class InvitedActivity extends BaseRequestActivity implements Action1<View> {

	@BindView(R.id.mine_invited)
	TextView mMineInvitedTv;
	@BindView(R.id.qr_code)
	CropImageView pickPhoto;
	@BindView(R.id.download)
	TextView mDownLoadTv;
	@BindView(R.id.circle)
	TextView mWxCircleTv;
	@BindView(R.id.friend)
	TextView mWxFriendTv;
	/**
	 * Created on the first save click, before downloadQrCode runs, because the download callbacks
	 * send their messages to it.
	 */
	private SaveImageHandler saveHandler;

	/**
	 * Set only when the server returns a non-empty URL; save does nothing while it is null.
	 */
	String qrCodeUrl;
	/**
	 * Stays null until loadInvitedInfo succeeds; the summary click returns early until then.
	 */
	MineInvitedEntity invitedInfo;
	/**
	 * Filled by ImageDownloadTask; once set, both share buttons reuse it instead of downloading
	 * again.
	 */
	private File qrCodeFile;

	@Override
	public int getLayoutId() {
		return R.layout.activity_invite;
	}

	@Override
	public void initView() {
		setToolbarTitle("推荐有奖");
		setBackIvStyle(false);
		loadingDialog = new LoadingDialog(this);
		mRightButton.setText("活动规则");
		mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
		mRightButton.setVisibility(View.VISIBLE);
		pickPhoto.setFixedAspectRatio(true);
		getTask();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getTask() {
		FragmentMeApi api = (FragmentMeApi) this.api;
		subscribeData(api.getMedicalQrCode(UserSession.getCurrentUser(this), UserSession.getUserToken(this)),
				new SubscribeBefore(this, new SubscriberOnNextListener() {
					@Override
					public void onNext(Object data) {
						handleQrCodeUrl((String) data);
					}

					public void handleQrCodeUrl(String url) {
						// With no URL, the empty view helper is called, the invitation request is
						// skipped and qrCodeUrl stays null.
						if (TextUtils.isEmpty(url)) {
							hideEmptyView();
						} else {
							qrCodeUrl = url;
							GlideUtils.getInstance().loadQrCode(getBaseActivity(), url, pickPhoto);
							loadInvitedInfo();
						}
					}
				}));
	}

	@SuppressWarnings("unchecked")
	private void loadInvitedInfo() {
		FragmentMeApi api = (FragmentMeApi) this.api;
		subscribeData(api.getMineInvited(UserSession.getCurrentUser(this), UserSession.getUserToken(this)),
				new SubscribeBefore(this, new SubscriberOnNextListener() {
					@Override
					public void onNext(Object data) {
						handleInvitedInfo((MineInvitedEntity) data);
					}

					public void handleInvitedInfo(MineInvitedEntity info) {
						invitedInfo = info;
						// For example, a count of 3 and an amount of 15 give "您已邀请3患者,获得奖励15元".
						mMineInvitedTv
								.setText("您已邀请" + info.getPatientCount() + "患者,获得奖励" + info.getAmount() + "元");
					}

				}));
	}

	@Override
	public void initAction() {
		ClickHelper.bindDebouncedClicks(this, mRightButton, mMineInvitedTv, mDownLoadTv, mWxCircleTv, mWxFriendTv);
	}

	@Override
	public void call(View v) {
		if (v == mRightButton) {
			Intent intent = new Intent();
			intent.setClass(this, HtmlViewActivity.class);
			intent.putExtra("title", "活动规则");
			intent.putExtra("webviewurl", "http://app.example/activityRules/activityRules.html");
			startActivity(intent);
		} else if (v == mDownLoadTv) {
			if (!TextUtils.isEmpty(qrCodeUrl)) {
				if (saveHandler == null) {
					saveHandler = new SaveImageHandler(this);
				}
				loadingDialog.show();
				downloadQrCode(this, qrCodeUrl);
			}
		} else if (v == mWxFriendTv) {
			// The first tap downloads and then shares from onDownloaded; later taps share the
			// cached file at once. The boolean is false here and true for the circle button.
			if (qrCodeFile == null) {
				loadingDialog.show();
				new ImageDownloadTask(this, false).execute(qrCodeUrl);
			} else WeChatShare.shareWebpageToWeChat(this, false ,qrCodeFile.getAbsolutePath());
		} else if (v == mWxCircleTv) {
			if (qrCodeFile == null) {
				loadingDialog.show();
				new ImageDownloadTask(this, true).execute(qrCodeUrl);
			} else WeChatShare.shareWebpageToWeChat(this, true, qrCodeFile.getAbsolutePath());
		} else {
			// invitation data not loaded yet
			if (invitedInfo == null) {
				return;
			}
			// The remaining bound view is the summary text; it opens the detail screen with the
			// invited list, the count and the amount as "common_model", "data1" and "data2".
			Intent intent = new Intent(this, MineInvitedActivity.class);
			intent.putParcelableArrayListExtra("common_model", (ArrayList<? extends Parcelable>) invitedInfo.getMineInvitedList());
			intent.putExtra("data1", invitedInfo.getPatientCount());
			intent.putExtra("data2", invitedInfo.getAmount());
			startActivity(intent);
		}
	}

	@Override
	public Class<?> getApiClass() {
		return FragmentMeApi.class;
	}

	/**
	 * The download callbacks run off the main thread, so results are passed as messages to
	 * saveHandler rather than touching views directly.
	 */
	private void downloadQrCode(Context context, String qrCodeUrl) {
		FileDownloadTask fileDownloadTask = new FileDownloadTask(context, qrCodeUrl, new DownloadCallback() {
			@Override
			public void onFailure() {
				Message msg = new Message();
				msg.what = 2;
				saveHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(File file) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = file.getAbsolutePath();
				saveHandler.sendMessage(msg);
			}
		});
		new Thread(fileDownloadTask).start();
	}

	private class SaveImageHandler extends Handler {

		private WeakReference<InvitedActivity> activityRef;

		public SaveImageHandler(InvitedActivity activity) {
			// Binding to the main looper makes handleMessage run on the UI thread whichever thread
			// sends the message.
			super(Looper.getMainLooper());
			activityRef = new WeakReference<>(activity);
		}

		// what 1: download finished, obj is the file path; what 2: download failed
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the activity has been collected are dropped.
			if (activityRef.get() != null) {
				switch (msg.what) {
					case 1:
						final String path = (String) msg.obj;
						loadingDialog.dismiss();
						// The copy happens only inside the permission callback, under request code
						// 99.
						requestPermission("请求读写文件权限", 99, new PositionListener() {
							@Override
							public void onPositionChanged(int position) {
								File filePath = new File(AppPathConfig.getBasePath());
								if (!filePath.exists())
									filePath.mkdirs();
								// A millisecond timestamp name makes each save a new file instead
								// of overwriting an earlier one.
								String copePath = AppPathConfig.getBasePath() + System.currentTimeMillis() + ".jpg";
								FileUtils.copy(path, copePath, true);
								// The media scan broadcast makes the copied image show up in the
								// gallery.
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(copePath))));
								ToastUtils.showLong(InvitedActivity.this, "二维码已保存到相册", 0);
							}
						}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
						break;
					case 2:
						loadingDialog.dismiss();
						ToastUtils.showLong(InvitedActivity.this, "图片保存失败,请稍后重试", 0);
						break;
				}
			}
		}
	}

	/**
	 * Downloads the QR image in the background for sharing; toCircle picks which share target is
	 * used once the file arrives.
	 */
	public class ImageDownloadTask extends AsyncTask<String, Void, File> {

		private final Context context;
		boolean toCircle;

		ImageDownloadTask(Context context, boolean toCircle) {
			this.context = context;
			this.toCircle = toCircle;
		}

		@Override
		protected void onPostExecute(File file) {
			onDownloaded(file);
		}

		@Override
		protected File doInBackground(String... params) {
			return downloadImage(params);
		}

		/**
		 * Downloads at original size; any exception yields null, which onDownloaded reports to the
		 * user.
		 */
		protected File downloadImage(String... args) {
			String url = args[0];
			File file;
			try {
				// 由于数据链接需要时间返回，所以使用get方法阻塞当前线程。
				// 当非主线程中调用时候启动阻塞，当在主线程中调用时会抛出异常。所以要在另一个线程中调用
				file = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
			} catch (Exception e) {
				try {
					loadingDialog.dismiss();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				file = null;
			}
			return file;
		}

		/**
		 * Runs from onPostExecute on the main thread, caching the file before sharing it.
		 */
		protected void onDownloaded(final File file) {
			// A null file means the download failed; the dialog is dismissed and the user is told.
			if (file != null) {
				loadingDialog.dismiss();
				qrCodeFile = file;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						WeChatShare.shareWebpageToWeChat(InvitedActivity.this, toCircle ,qrCodeFile.getAbsolutePath());
					}
				});
			} else {
				loadingDialog.dismiss();
				ToastUtils.showLong(InvitedActivity.this, "图片加载失败,请稍后重试", 0);
			}
		}
	}
}
