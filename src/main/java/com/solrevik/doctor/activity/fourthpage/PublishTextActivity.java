/*
 * Lets a user write a new article or edit an existing one, with a title, body, category and
 * picture, and sends it through RequestManager. On start it reads the launching Intent, where
 * artical_detail_from_class equal to 1 means edit mode, and requests the user's category list.
 * That list fills the category label when it arrives in onResponse. A camera photo or album
 * picture is uploaded through UpYunUploadManager, and a loading dialog stays up until onComplete.
 * The upload address, with the upload base removed, goes with the save request, and every server
 * reply is routed through onResponse by request type.
 */
package com.solrevik.doctor.activity.fourthpage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.image.loader.ImageLoadListener;
import com.solrevik.common.image.loader.ImageLoader;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.doctor.view.wheel.OnWheelChangedListener;
import com.solrevik.doctor.view.wheel.WheelView;
import com.solrevik.doctor.view.wheel.WheelViewText;
import com.solrevik.common.util.bitmap.BitmapUtils;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.ImageGridAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.activity.thirdpage.HealthSelectGroupActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.artical.ArticalClassDatas;
import com.solrevik.doctor.data.artical.ArticalClassInfo;
import com.solrevik.doctor.data.artical.ArticalDetailInfo;
import com.solrevik.doctor.view.SlidingDrawerGridView;
import com.solrevik.doctor.view.dialog.AlertDialogBuilder;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 发表文章
 */
public class PublishTextActivity extends BaseSolrevikActivity implements OnClickListener, ImageLoadListener.Callback, OnWheelChangedListener,
		ResponseListener ,UpCompleteListener {

	private final static String TAG = PublishTextActivity.class.getSimpleName();

	private TextView classText;
	private ImageView cameraIcon;
	private ImageView pictureIcon;
	private ImageView keyboardIcon;
	private EditText titleEdit;

	private EditText contentEdit;
	private Dialog progressDialog;
	/**
	 * Set just before the camera is launched and read again in onActivityResult to rebuild the
	 * photo's path.
	 */
	private String photoFileName;
	private WheelViewText typeWheel;
	private SpannableString spannableText;
	/**
	 * Position in classInfos of the chosen category; the save button sends only when it lies
	 * inside the list's bounds.
	 */
	private int selectedClassIndex = 0;
	/**
	 * Category and article ids of the article being edited; both stay -1 unless the screen was
	 * opened in edit mode.
	 */
	private int articleClassId = -1;
	private int articleId = -1;
	private String currentFilePath;
	private ArrayList<ArticalClassInfo> classInfos;
	private RequestManager presenter;
	private ArrayList<String> uploadedUrls;
	private ArrayList<String> imagePaths;
	private SlidingDrawerGridView imageGrid;
	private ImageGridAdapter imageAdapter;
	/**
	 * 1 means an existing article is edited (modify request), any other value means a new one
	 * (publish request); read from the launching Intent.
	 */
	private int fromClassMode = 0;
	/**
	 * Address of the latest picture: returned by formUpload when an upload starts, or passed in by
	 * the Intent in edit mode; cleared when an upload fails.
	 */
	private String uploadedUrl;
	private ImageLoader imageLoader;

	@Override
	public void initViews() {
		showTitleOnly(getString(R.string.publish_text));
		setContentView(R.layout.activity_publish_text);
		// Created before loadIntentData, which uses it to fetch an existing article's picture.
		imageLoader = new ImageLoader(this);
		uploadedUrls = new ArrayList<String>();
		imagePaths = new ArrayList<String>();
		imageGrid = (SlidingDrawerGridView) findViewById(R.id.gridView1);
		imageAdapter = new ImageGridAdapter(this, imagePaths);
		imageGrid.setAdapter(imageAdapter);
		classText = (TextView) findViewById(R.id.tv_my_text);
		titleEdit = (EditText) findViewById(R.id.et_text_title);
		contentEdit = (EditText) findViewById(R.id.et_edit_text);
		cameraIcon = (ImageView) findViewById(R.id.iv_icon_camera);
		pictureIcon = (ImageView) findViewById(R.id.iv_icon_picture);
		keyboardIcon = (ImageView) findViewById(R.id.iv_icon_keyboard);

		// Runs after the edit fields and imageLoader exist, because it writes into them.
		loadIntentData();

		presenter = new RequestManager(this, true);
		// The category list arrives later in onResponse as ARTICLE_CLASSES; until then classInfos
		// is null and the save button does nothing.
		presenter.loadArticalClasses(AppConfig.userId);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("推送");
		saveButton.setTextColor(Color.parseColor("#ffffff"));
		spannableText = new SpannableString("pictures");
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			fromClassMode = intent.getIntExtra("artical_detail_from_class", 0);
			if (fromClassMode == 1) {
				articleId = intent.getIntExtra("articalid", -1);
				articleClassId = intent.getIntExtra("articalclassid", -1);
				if (!TextUtils.isEmpty(intent.getStringExtra("articaltitle"))) {
					titleEdit.setText(intent.getStringExtra("articaltitle"));
				}
				if (!TextUtils.isEmpty(intent.getStringExtra("articalcontent"))) {
					contentEdit.setText(intent.getStringExtra("articalcontent"));
				}
				uploadedUrl = intent.getStringExtra("articalpciurl");
				// In edit mode the existing picture is downloaded; the loading dialog shown here
				// is closed by onImageLoaded or onLoadFailed.
				if (!TextUtils.isEmpty(uploadedUrl)) {
					imageLoader.loadImage(uploadedUrl, uploadedUrl, this);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					progressDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.load));
					progressDialog.show();
				}

			}
		}

	}

	@Override
	public void initData() {
		classText.setOnClickListener(this);
		cameraIcon.setOnClickListener(this);
		pictureIcon.setOnClickListener(this);
		keyboardIcon.setOnClickListener(this);
		returnLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imgbtn_title_return:
			exitPage();
			break;
		case R.id.save_button:
			// Nothing is sent until the category list has loaded and the selected index points
			// into it.
			if (classInfos != null && selectedClassIndex >= 0 && selectedClassIndex < classInfos.size()) {
				// The upload base address is removed, so a value made of the base followed by a
				// file path is sent as just the path.
				if(!TextUtils.isEmpty(uploadedUrl) && uploadedUrl.contains(UpYunUploadManager.UP_YUN_BASE_ADDRESS)){
					uploadedUrl = uploadedUrl.replace(UpYunUploadManager.UP_YUN_BASE_ADDRESS, "");
				}
				// Edit mode sends a modify request with the stored article id; otherwise a new
				// article is published. Either way the single uploadedUrl, the most recent
				// picture, is sent.
				if(fromClassMode == 1){
					presenter.modifyArtical(AppConfig.userId, articleId, (int)classInfos.get(selectedClassIndex).getId(), titleEdit.getText().toString(), contentEdit.getText().toString(), uploadedUrl);
				}else{
					presenter.publishArtical(AppConfig.userId, (int)classInfos.get(selectedClassIndex).getId(), titleEdit.getText().toString(), contentEdit.getText().toString(), uploadedUrl);
				}
				
			}
			break;
		case R.id.tv_my_text:
			// Names are listed in classInfos order, so a wheel position maps back to a list index;
			// the list is empty if the categories have not loaded.
			ArrayList<String> items = new ArrayList<String>();
			if (classInfos != null && classInfos.size() > 0) {
				for (ArticalClassInfo info : classInfos) {
					items.add(info.getName());
				}

			}
			showTypeDialog(items);
			break;
		case R.id.iv_icon_camera:
			// A timestamp name gives each photo its own file in the image directory.
			photoFileName = String.valueOf(System.currentTimeMillis()) + ".png";
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri = Uri.fromFile(new File(AppPathConfig.getImageDir(), photoFileName));
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// 7: 拍照
			startActivityForResult(intent, 7);
			break;
		case R.id.iv_icon_picture:
			// Before KitKat ACTION_GET_CONTENT is used and from KitKat on ACTION_PICK; both target
			// the external image store.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				intent.setAction(Intent.ACTION_GET_CONTENT);
			} else {
				intent.setAction(Intent.ACTION_PICK);
			}
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// If no app can handle the request, a toast is shown and nothing is started.
			if (!IntentHelper.canResolveIntent(intent, this)) {
				Toast.makeText(this, getString(R.string.cannot_open_systemAlbum), Toast.LENGTH_LONG).show();
				return;
			}
			// 6: 从相册选择
			startActivityForResult(intent, 6);
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// The back key goes through the same exit check as the title's return button, and the
		// event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}

	private void exitPage() {
		// Closes at once only when title, content and picture are all empty; otherwise it asks
		// whether to keep editing or leave.
		if (TextUtils.isEmpty(contentEdit.getText().toString()) && TextUtils.isEmpty(titleEdit.getText().toString())
				&& TextUtils.isEmpty(uploadedUrl)) {
			PublishTextActivity.this.finish();
		} else {
			Dialog dialog = PublishTextActivity.this
					.createExitDialog(this, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							PublishTextActivity.this.finish();
						}
					});
			if (dialog != null) {
				dialog.show();
			}
		}
	}

	/**
	 * The first listener is bound to the positive button and the second to the negative one.
	 */
	private Dialog createExitDialog(Context context, DialogInterface.OnClickListener editListener,
			DialogInterface.OnClickListener exitListener) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle(context.getString(R.string.prompt))
				.setMessage(context.getString(R.string.button_exit_edit_message))
				.setPositiveButton(context.getString(R.string.button_edit_string), editListener)
				.setNegativeButton(context.getString(R.string.button_exit_string), exitListener);
		return builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 6 && data != null) {
				// The gallery Uri is turned into a file path through the media DATA column so that
				// the file itself can be uploaded.
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = PublishTextActivity.this.managedQuery(selectedImage, filePathColumn, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				currentFilePath = cursor.getString(column_index);
				// formUpload hands back the address while the upload goes on; this activity is its
				// listener, so onComplete reports the outcome and closes the dialog shown below.
				uploadedUrl = UpYunUploadManager.getInstance().formUpload(new File(currentFilePath), this, null);
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				progressDialog = DialogUtil.createLoadingDialog(this, getResources().getString(
						R.string.please_waiting_upload));
				progressDialog.show();
			} else if (requestCode == 7) {
				currentFilePath = AppPathConfig.getImageDir() + photoFileName;
				uploadedUrl = UpYunUploadManager.getInstance().formUpload(new File(currentFilePath), this, null);
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				progressDialog = DialogUtil.createLoadingDialog(this, getResources().getString(
						R.string.please_waiting_upload));
				progressDialog.show();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResponse(int status, String response, long requestTime, int type) {
		// Only status 0 is handled; any other status produces no feedback.
		if (status == 0) {
			// 506: 发表文章
			if (type == RequestManager.PUBLISH_ARTICLE) {
				BasicInfo info = ResponseParser.parse(RequestManager.PUBLISH_ARTICLE, response);
				if (info.getCode() == 0) {
					// On success the new article's id, carried in the reply's total field, is
					// passed to HealthSelectGroupActivity and this screen closes.
					Intent intent = new Intent();
					intent.setClass(this, HealthSelectGroupActivity.class);
					intent.putExtra("articalid", info.getTotal());
					startActivity(intent);
					finish();
				} else {
					// The server's message is shown if it has one, otherwise a fixed failure text.
					if (TextUtils.isEmpty(info.getMessage())) {
						Toast.makeText(this, "推送失败", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this, info.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			// 502: 文章详情
			} else if (type == RequestManager.ARTICLE_DETAIL) {
				ArticalDetailInfo info = (ArticalDetailInfo) ResponseParser.parse(RequestManager.ARTICLE_DETAIL,
						response);
				// The detail reply is only logged when debug logging is on; nothing on screen
				// changes.
				if (LogUtils.isDebug()) {
					LogUtils.debug(TAG, "ArticalDetailInfo = " + info.getReadCount() + " " + info.getAuthor());
				}
			// 500: 文章分类列表
			} else if (type == RequestManager.ARTICLE_CLASSES) {
				ArticalClassDatas obj = (ArticalClassDatas) ResponseParser.parse(RequestManager.ARTICLE_CLASSES,
						response);
				classInfos = obj.getClasses();
				// The first category is shown by default; in edit mode the loop below moves the
				// selection to the article's own category and leaves it unchanged if no id
				// matches.
				if (classInfos != null && classInfos.size() > 0) {
					classText.setText(classInfos.get(0).getName());
				}
				if (fromClassMode == 1) {
					for (int i = 0; i < classInfos.size(); i++) {
						if (classInfos.get(i).getId() == articleClassId) {
							selectedClassIndex = i;
							classText.setText(classInfos.get(i).getName());
						}
					}
				}

			// 504: 修改文章
			} else if (type == RequestManager.MODIFY_ARTICLE) {
				BasicInfo info = ResponseParser.parse(RequestManager.MODIFY_ARTICLE, response);
				// On success the screen closes and a confirmation toast is shown.
				if (info.getCode() == 0) {
					finish();
					Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
				} else {
					if (TextUtils.isEmpty(info.getMessage())) {
						Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this, info.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			// 501: 新增分类
			} else if (type == RequestManager.ADD_ARTICLE_CLASS) {
				BasicInfo info = ResponseParser.parse(RequestManager.ADD_ARTICLE_CLASS, response);
				if (info.getCode() == 0) {
					// After a category is added, the selection returns to the first entry and the
					// list is reloaded, and the ARTICLE_CLASSES branch then refreshes the label.
					selectedClassIndex = 0;
					presenter.loadArticalClasses(AppConfig.userId);
					Toast.makeText(this, "新增分类成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "新增分类失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private void showTypeDialog(ArrayList<String> items) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.my_text_type);

		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

		// 设置宽高和位置
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.gravity = Gravity.BOTTOM | Gravity.LEFT;
		typeWheel = (WheelViewText) dialog.findViewById(R.id.wv_choose);
		// With no categories the wheel is hidden, but the add-category button still works.
		if (items == null || items.size() <= 0) {
			typeWheel.setVisibility(View.GONE);
		}
		Button addButton = (Button) dialog.findViewById(R.id.bt_create_type);
		Button confirmButton = (Button) dialog.findViewById(R.id.bt_confirm);
		typeWheel.setOffset(2);
		typeWheel.setItems(items);
		typeWheel.setCurrentIndex(selectedClassIndex);
		typeWheel.setOnItemSelectedListener(new WheelViewText.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int selectedIndex, String selectedItem) {
				classText.setText(selectedItem);
				// The wheel was given an offset of 2, and the same 2 is subtracted from the index
				// it reports; e.g. a reported index of 4 stores 2, which then indexes classInfos
				// on save.
				selectedClassIndex = selectedIndex - 2;
				if (LogUtils.isDebug()) {
					LogUtils.debug(TAG, "mCurrentSelectedIndex = " + selectedClassIndex + "  selectedIndex = "
							+ selectedIndex);
				}
			}
		});
		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the chooser first, then opens a centred dialog for naming a new category.
				classText.setText(typeWheel.getCurrentText());
				dialog.dismiss();
				final Dialog addDialog = new Dialog(PublishTextActivity.this, R.style.dialog);
				addDialog.setContentView(R.layout.my_add_text);
				android.view.WindowManager.LayoutParams p = addDialog.getWindow().getAttributes();
				p.height = WindowManager.LayoutParams.WRAP_CONTENT;
				p.width = WindowManager.LayoutParams.WRAP_CONTENT;
				p.gravity = Gravity.CENTER;

				ImageView closeView = (ImageView) addDialog.findViewById(R.id.iv_cancel);
				final EditText inputEdit = (EditText) addDialog.findViewById(R.id.et_text_input);
				Button cancelButton = (Button) addDialog.findViewById(R.id.bt_cancel);
				Button confirmButton = (Button) addDialog.findViewById(R.id.bt_confirm);
				closeView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addDialog.dismiss();
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addDialog.dismiss();
					}
				});
				confirmButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The trimmed name decides the case: empty closes the dialog without a
						// request, more than 5 characters shows a toast and keeps it open, and
						// anything else sends the add request, whose reply arrives in onResponse.
						String inputString = inputEdit.getText().toString().trim();

						if (TextUtils.isEmpty(inputString)) {
							addDialog.dismiss();
						} else if (inputString.length() > 5) {
							Toast.makeText(PublishTextActivity.this, "您输入的字数超过限制", Toast.LENGTH_SHORT).show();
						} else {

							presenter.addArticalClass(AppConfig.userId, inputString);
							addDialog.dismiss();
						}
					}
				});
				addDialog.show();
			}
		});
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the wheel's current text to the label; selectedClassIndex was already
				// updated by the selection listener.
				classText.setText(typeWheel.getCurrentText());
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

	@Override
	public void onComplete(boolean isComplete, String result) {
		// The upload dialog is closed whatever the outcome.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if(isComplete){
			// On success the base address is stripped and the address stored, and the local path
			// joins imagePaths so the grid shows the picture.
			if(!TextUtils.isEmpty(uploadedUrl) && uploadedUrl.contains(UpYunUploadManager.UP_YUN_BASE_ADDRESS)){
				uploadedUrl = uploadedUrl.replace(UpYunUploadManager.UP_YUN_BASE_ADDRESS, "");
				uploadedUrls.add(uploadedUrl);
			}
			imagePaths.add(currentFilePath);
			imageAdapter.notifyDataSetChanged();
		}else{
			// On failure both path and address are cleared, so the failed picture is not sent on
			// save.
			currentFilePath = null;
			uploadedUrl = null;
			Toast.makeText(this, "上传失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		// Only the picture requested by loadIntentData in edit mode is handled; it is saved under
		// a new timestamp file so the grid, which shows local paths, can display it.
		if(TextUtils.equals(url, uploadedUrl) && fromClassMode == 1){
			if(bitmap != null){
				photoFileName = System.currentTimeMillis() + ".png";
				currentFilePath = (AppPathConfig.getImageDir() + photoFileName);
				BitmapUtils.saveBitmap(bitmap, AppPathConfig.getImageDir() + photoFileName);
				imagePaths.add(currentFilePath);
				imageAdapter.notifyDataSetChanged();
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		}
	}

	@Override
	public void onLoadFailed(String url) {
		// A failed download closes the loading dialog and adds nothing to the grid.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
}
