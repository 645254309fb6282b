/*
 * Shows an ECG result screen: the intent's data URI can supply the ECG image path, a file name and
 * a result text, and built-in defaults are used otherwise. onCreate loads the image into
 * Xindian_Ecg and starts AddEcgDataTask with the stored customer ID, the current time and the
 * result, handing it handler with code 0. The handler's case 0 reads the first object of a
 * JSONArray and fills the three advice texts. initView must run before initData, which fills the
 * patient card from preferences, builds the avatar from a stored image or from the name, and wires
 * the back button and the image click that opens GalleryActivity.
 */
package com.zalsanor.healthapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.task.AddEcgDataTask;
import com.zalsanor.healthapp.utils.AnalysisJson;
import com.zalsanor.healthapp.utils.BitmapBase;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.view.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DeviceFeedbackXindianActivity extends FragmentActivity {
	private ImageView _iv_extend_medical_advice_back;
	private TextView _tv_device_feedback_title;
	private ImageView Xindian_Ecg;
	private TextView _tv_now_advice;
	private TextView _tv_all_situation;
	private TextView _tv_all_advice;
	private TextView _tv_person_name;
	private TextView _tv_person_gender;
	private TextView _tv_person_age;
	private TextView _tv_person_address;
	private TextView _tv_person_phoneNum;
	private CircleImageView _iv_head_img;
	private TextView _iv_head_tv;
	/**
	 * Stays 0 when the stored birth value has no '-', so the age label then shows 0.
	 */
	private int age;
	private String ECGImage;
	private String ClientId;
	private String ECGFile;
	private String result;
	private Bitmap bm = null;
	boolean num = false;
	int h;
	/**
	 * Created with the activity on the main thread, so its messages are handled there and may
	 * touch views. Only what 0, the code handed to AddEcgDataTask, is acted on. msg.obj must be a
	 * JSONArray whose first object holds Suggest, Results and Comprehensive. Any cast or
	 * missing-key failure is printed and leaves the texts unchanged.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				try {
					JSONObject advice = ((JSONArray) msg.obj).getJSONObject(0);
					_tv_now_advice.setText(advice.getString("Suggest"));
					_tv_all_situation.setText(advice.getString("Results"));
					_tv_all_advice.setText(advice.getString("Comprehensive"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_device_feedback_xindian);
		// Defaults used when the activity is started without a data URI.
		ECGImage = "/storage/emulated/0/ecg/20160412172708.png";
		result = "窦性心律 短PR间期室性早搏 ST-T改变";
		Intent i_getvalue = getIntent();

		System.out.println("action   onCreate   " + i_getvalue.getData());
		// getQueryParameter returns null for an absent key, so a URI without ECGImage turns off
		// the image load and the upload below.
		if (i_getvalue.getData() != null) {

			Uri uri = i_getvalue.getData();
			System.out.println("  uri   " + uri.toString());
			if (uri != null) {
				ECGImage = uri.getQueryParameter("ECGImage");
				System.out.println("ECGImage  " + ECGImage);
				ECGFile = uri.getQueryParameter("ECGFile");
				System.out.println("ECGFile  " + ECGFile);
				result = uri.getQueryParameter("result");
				System.out.println("result  " + result);
			}

		}
		// An empty string when no customer ID has been stored.
		ClientId = PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this, "Customer_ID", "");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
		String data = df.format(new Date());// new Date()为获取当前系统时间
		System.out.println(df.format(new Date()));
		// initView must come first, because initData and the code below write into the views it
		// looks up.
		initView();
		initData();

		// The image is loaded synchronously before the task starts, and the task's reply arrives
		// later through handler.
		if (ECGImage != null) {
			bm = AnalysisJson.getBitmapFromUrl(ECGImage);
			Xindian_Ecg.setImageBitmap(bm);
			System.out.println(" ClientId  " + ClientId + "  data " + data + " result " + result);

			AddEcgDataTask d = new AddEcgDataTask(handler, 0, ClientId, data, result, DeviceFeedbackXindianActivity.this);
			d.execute();
		}

	}

	private void initView() {
		_iv_extend_medical_advice_back = (ImageView) findViewById(R.id._iv_extend_medical_advice_back);
		_tv_device_feedback_title = (TextView) findViewById(R.id._tv_device_feedback_title);

		Xindian_Ecg = (ImageView) findViewById(R.id.Xindian_Ecg);
		_tv_now_advice = (TextView) findViewById(R.id._tv_now_advice);
		_tv_all_situation = (TextView) findViewById(R.id._tv_all_situation);
		_tv_all_advice = (TextView) findViewById(R.id._tv_all_advice);

		_tv_person_name = (TextView) findViewById(R.id._tv_person_name);
		_tv_person_gender = (TextView) findViewById(R.id._tv_person_gender);
		_tv_person_age = (TextView) findViewById(R.id._tv_person_age);
		_tv_person_address = (TextView) findViewById(R.id._tv_person_address);
		_tv_person_phoneNum = (TextView) findViewById(R.id._tv_person_phoneNum);
		_iv_head_img = (CircleImageView) findViewById(R.id._iv_head_img);
	}

	private void initData() {
		final String personName = PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this,
				"Customer_Name", "用户");
		_tv_device_feedback_title.setText(personName + "的设备反馈");
		_iv_extend_medical_advice_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceFeedbackXindianActivity.this.finish();
			}
		});
		_tv_person_name.setText(PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this,
				"Customer_Name", "姓名不详"));
		String sex = PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this, "Gender", "未获取到");
		// Only the stored value "2" shows the female label; any other value, including the default
		// when nothing is stored, shows the male one.
		if ("2".equals(sex))
			_tv_person_gender.setText("女");
		else
			_tv_person_gender.setText("男");
		String year = PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this, "Birth", "未获取到");
		// Only the part before the first '-' is parsed as the birth year and subtracted from the
		// current calendar year.
		if (year.contains("-")) {
			String string = year.split("-")[0];
			int nowyear = Calendar.getInstance().get(Calendar.YEAR);
			age = nowyear - Integer.parseInt(string);
		}
		_tv_person_age.setText(age + "");
		_tv_person_address.setText(PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this, "Address", "住址不详"));
		_tv_person_phoneNum.setText(PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this,
				"Phone_Number", "手机号码不详"));
		String headimage = PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this,
				"headimage", "");
		// A stored head image is used when present, and its base64 copy takes precedence over the
		// headimage value itself.
		if (!headimage.equals("")) {
			final String headimage64 = PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this,
					"headimage64", "");
			if (!headimage64.equals("")) {
				// Decoding runs off the UI thread and the bitmap is handed back through
				// runOnUiThread, since views may only be changed on the UI thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						final Bitmap bitmap = BitmapBase.base64ToBitmap(headimage64);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								_iv_head_img.setImageBitmap(bitmap);
							}
						});
					}
				}).start();
			} else {
				_iv_head_img.setImageBitmapString(headimage, DeviceFeedbackXindianActivity.this);
			}
		} else {
			// Without a head image a text avatar is drawn: the name minus its first character is
			// shown over the e_shape background. That background is cast to GradientDrawable so
			// its fill color can be set.
			_iv_head_tv = (TextView) findViewById(R.id._iv_head_tv);
			_iv_head_img.setBackgroundResource(R.drawable.e_shape);
			GradientDrawable drawable = (GradientDrawable) _iv_head_img.getBackground();
			String name = PreferenceUtils.getPrefString(DeviceFeedbackXindianActivity.this,
					"Customer_Name", "姓名不详").substring(1);
			_iv_head_tv.setVisibility(TextView.VISIBLE);
			_iv_head_tv.setText(name);
			// When the shown name is longer than one character, one more leading character is
			// dropped, so a three-character stored name colors by its last character only.
			if (name.length() > 1)
				name = name.substring(1);
			// 用姓名的URL编码字节作为头像背景颜色
			String s = URLEncoder.encode(name).replace("%", "");
			// Color.parseColor accepts only the #RRGGBB and #AARRGGBB forms. One Chinese character
			// gives three UTF-8 bytes, which is six hex digits, and parses. The default name
			// leaves two characters, twelve digits, and plain letters stay unescaped; both throw
			// IllegalArgumentException, which is caught here, and the shape keeps its own color.
			try {
				drawable.setColor(Color.parseColor("#" + s));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// Opens GalleryActivity with the current ECGImage path, passing fixed values for position
		// and ID.
		Xindian_Ecg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DeviceFeedbackXindianActivity.this, GalleryActivity.class);
				intent.putExtra("position", "1000");
				intent.putExtra("ID", 0);
				intent.putExtra("ECGImage", ECGImage);
				startActivity(intent);


			}
		});
	}

}
