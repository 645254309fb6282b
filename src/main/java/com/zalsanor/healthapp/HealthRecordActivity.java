/*
 * Loads the current client's image records and lets the user view or delete them. onStart fetches
 * records with GetClientAttachmentTask when the network is up, and the main-thread handler turns
 * the returned JSONArray into attachmentinfos and builds the list adapter. Tapping a record
 * downloads its images on a background thread into Bimp.tempSelectBitmap, after which the handler
 * opens GalleryActivity; deleting runs RemoveAttachmentTask, and the handler drops the row by its
 * position. The isok flag and spotsDialog bracket the download, so the top-right photo button is
 * ignored while images load.
 */
package com.zalsanor.healthapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.PersonHealthListAdapter;
import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.javabean.Attachmentinfo;
import com.zalsanor.healthapp.task.GetClientAttachmentTask;
import com.zalsanor.healthapp.task.RemoveAttachmentTask;
import com.zalsanor.healthapp.utils.AnalysisJson;
import com.zalsanor.healthapp.utils.Bimp;
import com.zalsanor.healthapp.utils.ImageItem;
import com.zalsanor.healthapp.utils.NetworkController;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.view.MyListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description：个人健康档案的相关信息
 */
@SuppressLint("HandlerLeak")
public class HealthRecordActivity extends Activity {
	/** 返回箭头 */
	private ImageView _iv_health_data_back;
	/** 查看报告图片详情 */
	private ImageView _iv_report_photo;
	/** 上下文 */
	private Context context;
	/** 显示健康档案的列表listview */
	private MyListView _lv_health_data;
	/** listview的适配器 */
	private PersonHealthListAdapter adapter;
	private PopupWindow mPopupWindow;
	/** 根部局變 */
	private RelativeLayout _rl_show_report;

	/**
	 * Written by the download thread for each file and read by showImage, so it holds the last
	 * image fetched, or null if that fetch failed.
	 */
	private Bitmap bitmap;
	private TextView title;
	/** 健康档案数据的 */
	private ArrayList<Attachmentinfo> attachmentinfos;
	/** 用于判断是图片是否加载完成，完成后点击才能使用 */
	private boolean isok = false;
	/**
	 * Read once in onCreate from preferences; an empty string when no client id was stored.
	 */
	private String ClientId;
	private ImageView right_photo;
	/** 图片加载进度条 */
	private SpotsDialog spotsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_person_health_data);
		context = this;
		initView();
		spotsDialog=new SpotsDialog(context);
		ClientId = PreferenceUtils.getPrefString(context, "Customer_ID", "");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible again, so the record list is fetched
		// again after returning from another activity.
		if (!NetworkController.isNetConnecting(this)) {
			Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			GetClientAttachmentTask getClientAttachmentTask = new GetClientAttachmentTask(
					handler, context, ClientId);
			getClientAttachmentTask.execute();
		}

	}

	private void initView() {
		_lv_health_data = (MyListView) findViewById(R.id._lv_health_data);
		title = (TextView) findViewById(R.id.title);
		String name = PreferenceUtils.getPrefString(this, "Customer_Name",
				"用户");
		title.setText(name + "的影像记录");
		_rl_show_report = (RelativeLayout) findViewById(R.id._rl_show_report);
		_iv_health_data_back = (ImageView) findViewById(R.id._iv_health_data_back);
		right_photo = (ImageView) findViewById(R.id.right_photo);
		_iv_health_data_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		right_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isok is true only between setItemClick and the handler's download-finished case,
				// so this button does nothing while images load.
				if (!isok) {
					Intent intent = new Intent(context, PhotosActivity.class);
					intent.putExtra("organid", "001");
					intent.putExtra("userid", ClientId);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Case 0 calls this even when the response was empty or could not be parsed, so a null
		// list is replaced by an empty one to give the adapter something to show.
		if (attachmentinfos == null) {
			attachmentinfos = new ArrayList<Attachmentinfo>();
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter = new PersonHealthListAdapter(context, this, attachmentinfos,
				dm.widthPixels);
		_lv_health_data.setAdapter(adapter);
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; code 0 carries
	 * the record list, 1 means the download finished, and 2 carries the list position of a removed
	 * record in obj.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 获取到健康档案的时候
				if (msg.obj != null) {
					try {
						JSONArray jsonArray = (JSONArray) msg.obj;
						// A null or empty array leaves attachmentinfos as it was, so the
						// previously loaded list stays on screen.
						if (jsonArray != null && jsonArray.length() > 0) {
							attachmentinfos = new ArrayList<Attachmentinfo>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.optJSONObject(i);
								Attachmentinfo info = new Attachmentinfo();
								info = AnalysisJson.json2Bean(
										jsonObject.toString(),
										Attachmentinfo.class);
								attachmentinfos.add(info);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				initData();// 完成数据初始化

				break;
			case 1:
				// This runs on the main thread after the download thread finishes; tempSelectBitmap
				// holds only the tapped record's images, so picture 0 is its first.
				spotsDialog.dismiss();
				if (Bimp.tempSelectBitmap.size() > 0) {
					Intent intent = new Intent(context, GalleryActivity.class);
					intent.putExtra("position", "3");
					intent.putExtra("ID", 0);
					startActivity(intent);
				} else {
					Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
				}
				isok = false;
				break;
			// 报告单删除
			case 2:
				ArrayList<Attachmentinfo> attachmentinfo = new ArrayList<Attachmentinfo>();
				// Keeps every record except position arg: with three records and arg 1, items 0
				// and 2 remain; an arg outside the list removes nothing.
				int arg = (Integer) msg.obj;
				for (int i = 0; i < attachmentinfos.size(); i++) {
					if (i != arg) {
						attachmentinfo.add(attachmentinfos.get(i));
					}
				}
				// The field's list is cleared and refilled in place rather than replaced, and the
				// adapter is then told the data changed.
				attachmentinfos.clear();
				for (int i = 0; i < attachmentinfo.size(); i++) {
					attachmentinfos.add(attachmentinfo.get(i));
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}

		};
	};

	/**
	 * 删除档案信息
	 */
	public void setRemove(int id) {
		// id is the list position, not the record id, and must be within the list; the record's
		// own id and the position are both handed to the task.
		String attachmentId = attachmentinfos.get(id).getId();
		if (!NetworkController.isNetConnecting(this)) {
			Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			RemoveAttachmentTask removeAttachmentTask = new RemoveAttachmentTask(
					handler, context, attachmentId, id);
			removeAttachmentTask.execute();
		}
	}

	/**
	 * Item点击事件
	 */
	public void setItemClick(final int position) {
		spotsDialog.show();
		isok = true;
		// Clearing before the thread starts means the gallery sees only this record's images.
		Bimp.tempSelectBitmap.clear();
		// getFileName holds comma-separated names, each appended to getFilePath to form its URL:
		// path P with names a.jpg,b.jpg gives P+a.jpg and P+b.jpg.
		final String[] fileNames = attachmentinfos.get(position).getFileName().split(",");
		new Thread(new Runnable() {
			public void run() {
				try {
					for (int i = 0; i < fileNames.length; i++) {
						bitmap = getBitmapFromURL(attachmentinfos.get(position)
								.getFilePath() + fileNames[i]);
						// A failed or undecodable download returns null and is skipped, so fewer
						// images than names may be collected.
						if (bitmap != null) {
							ImageItem takePhoto = new ImageItem();
							takePhoto.setBitmap(bitmap);
							Bimp.tempSelectBitmap.add(takePhoto);
						}
					}
					// Sent after the loop whether or not any image arrived; the handler checks the
					// count before opening the gallery.
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void showImage() {
		// The popup and its image view are built once; later calls only swap in the current
		// bitmap.
		if (mPopupWindow == null) {
			View view = View.inflate(getApplicationContext(),
					R.layout.e_imagev, null);
			_iv_report_photo = (ImageView) view
					.findViewById(R.id._iv_report_photo);

			_iv_report_photo.setImageBitmap(bitmap);

			// Both dimensions fill the parent, and the last argument makes the popup focusable.
			mPopupWindow = new PopupWindow(view,
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT, true);
			mPopupWindow.setAnimationStyle(R.style.e_PopupAnimation);
			ColorDrawable dw = new ColorDrawable(0x7DC0C0C0);
			mPopupWindow.setBackgroundDrawable(dw);
			mPopupWindow.setClippingEnabled(true);
		} else {
			_iv_report_photo.setImageBitmap(bitmap);
		}
		mPopupWindow.showAtLocation(_rl_show_report, Gravity.CENTER, 0, 0);
	}

	/**
	 * 根据url，获取bitmap bitmap
	 */
	public Bitmap getBitmapFromURL(String src) {
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			java.net.URL url = new java.net.URL(src);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			// decodeStream yields null for data it cannot decode, which callers treat like a
			// failed download.
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
