/*
 * Lets the user crop a picture whose path arrives in the pic_path extra, then saves the crop as a
 * PNG and returns its path in the same extra with RESULT_OK. onCreate loads the bitmap into the
 * ClipImageLayout. The clip button crops and saves on a background task while a loading dialog
 * shows. The back button opens the system album instead of returning a result.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.frame.task.BackgroundTaskRunner;
import com.solrevik.common.util.bitmap.BitmapUtils;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.system.IntentHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.clip.ClipImageLayout;

import java.io.File;

/**
 * 自定义头像剪切页面
 */
public class UserDefineClipActivity extends Activity implements View.OnClickListener
{

	// ///////////////////变量////////////////////////

	private static final String logTag = UserDefineClipActivity.class.getSimpleName();

	private ClipImageLayout clipImageLayout;

	// 被修剪图片路径
	private String picPath;

	private Dialog loadingDialog;

	// ///////////////////系统回调函数///////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_clipimage);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.take_phone_waiting));

		// 初始化布局
		picPath = getIntent().getStringExtra("pic_path");
		// An empty path, or one with no file behind it, shows a toast and returns before the
		// layout is filled and the button listeners are attached.
		if (TextUtils.isEmpty(picPath) || !new File(picPath).exists())
		{
			Toast.makeText(UserDefineClipActivity.this, getString(R.string.load_pic_failed), Toast.LENGTH_SHORT).show();
			return;
		}

		// A null result from BitmapUtils.decodeFile, called with 600 and 600, is handled the same
		// way as a missing file.
		Bitmap bitmap = BitmapUtils.decodeFile(picPath, 600, 600);
		if (bitmap == null)
		{
			Toast.makeText(UserDefineClipActivity.this, getString(R.string.load_pic_failed), Toast.LENGTH_SHORT).show();
			return;
		}

		clipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		clipImageLayout.setBitmap(bitmap);

		// 设置按钮点击监听
		findViewById(R.id.back_clip_pic).setOnClickListener(this);
		findViewById(R.id.id_action_clip).setOnClickListener(this);
	}

	// ////////////////////事件回调处理函数///////////////////////////

	/**
	 * 按钮
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.back_clip_pic:
			Intent intent = new Intent();
			// Below KitKat the album opens with ACTION_GET_CONTENT, and from KitKat on with
			// ACTION_PICK; both are filtered to images in external storage.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			{
				intent.setAction(Intent.ACTION_GET_CONTENT);
			}
			else
			{
				intent.setAction(Intent.ACTION_PICK);
			}
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// If no activity can handle the intent, a long toast is shown and this screen stays
			// open.
			if (!IntentHelper.canResolveIntent(intent, this))
			{
				Toast.makeText(UserDefineClipActivity.this, getString(R.string.cannot_open_systemAlbum), Toast.LENGTH_LONG).show();
			}
			else
			{
				// The album hands its pick to the screen that opened this one for a result.
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.id_action_clip:
			if (LogUtils.isDebug())
			{
				LogUtils.debug(logTag, "onClick");
			}
			// Shown on the UI thread before the task starts; the task dismisses it once the file
			// has been written.
			loadingDialog.show();
			BackgroundTaskRunner.execute(new Runnable()
			{
				@Override
				public void run()
				{
					if (LogUtils.isDebug())
					{
						LogUtils.debug(logTag, "run");
					}

					Bitmap bitmap = clipImageLayout.clip();
					if (LogUtils.isDebug())
					{
						LogUtils.debug(logTag, "bitmap =" + bitmap);
					}
					// The current time in milliseconds names the file, so repeated crops write
					// separate files in the image directory.
					String path = AppPathConfig.getImageDir() + System.currentTimeMillis() + ".png";
					BitmapUtils.saveBitmap(bitmap, path);
					if (loadingDialog != null && loadingDialog.isShowing())
					{
						loadingDialog.dismiss();
					}
					Intent intent = new Intent();
					intent.putExtra("pic_path", path);
					setResult(RESULT_OK, intent);
					if (LogUtils.isDebug())
					{
						LogUtils.debug(logTag, "path =" + path);
					}
					finish();
				}
			});
			break;
		default:
			break;
		}
	}

}
