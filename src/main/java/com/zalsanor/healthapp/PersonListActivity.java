/*
 * Lists the patients saved in preferences under shouzhenrens and sends a tapped patient's details
 * to the add-device screen. initView parses the stored JSON into personList before initData hands
 * that list to the adapter, so the two calls must run in that order. Leaving by the back icon or
 * the back key opens AddDeviceActivity, and onPause finishes the activity whenever it goes into
 * the background.
 */
package com.zalsanor.healthapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.PersonListAdapter;
import com.zalsanor.healthapp.javabean.PersonListItemInfo;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.utils.TransferUitl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 就诊人列表界面
 * */
public class PersonListActivity extends Activity {
	private ListView lv_person_list;
	private ArrayList<PersonListItemInfo> personList;
	private ImageView back;
	private Context context;
	/**
	 * Raw JSON text from preferences; kept so it can be passed on with the selected patient.
	 */
	private String messgae = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_person_list_activity);
		context = this;
		initView();

		initData();

	}

	private void initView() {
		lv_person_list = (ListView) findViewById(R.id.lv_person_list);
		personList = new ArrayList<PersonListItemInfo>();
		back = (ImageView) findViewById(R.id.back);
		messgae = PreferenceUtils.getPrefString(context, "shouzhenrens", "");
		// An empty preference means there are no patients, and the list stays empty.
		if (!messgae.equals("")) {
			getMessage(messgae);
		}
	}

	private void initData() {
		PersonListAdapter personListAdapter = new PersonListAdapter(this,
				personList);
		lv_person_list.setAdapter(personListAdapter);
		lv_person_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped patient's mobile, name, getSex2 value, formatted birthday, id
				// and address, plus the whole stored JSON and an empty last argument.
				TransferUitl.showDeviceActivity(PersonListActivity.this, personList.get(position).getMobile(), TransferUitl.addDeviceActivity, 
	 					personList.get(position).getPatientName(), personList.get(position).getSex2(), personList.get(position).getbrithday(), 
	 					messgae, personList.get(position).getPatientId(), personList.get(position).getAddress(), "");
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AddDeviceActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context,AddDeviceActivity.class);
			startActivity(intent);
			finish();
		}
		// Only the back key reopens AddDeviceActivity and closes this screen.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing here means the screen is never resumed; coming back always creates a new
		// instance, which parses the preferences again.
		finish();
		
	}
	
	/**
	 * 解析添加就诊人成功之后返回来的数据
	 * */
	public void getMessage(String messgae) {
		// Expects an object with a data array; each element yields one PersonListItemInfo appended
		// to personList in array order.
		String res = messgae;
		try {
			JSONObject json2 = new JSONObject(res);
			JSONArray jsonArray2 = json2.getJSONArray("data");
			for (int i = 0; i < jsonArray2.length(); i++) {
				// Errors are caught per element, so a patient with a missing key or a non-numeric
				// bornDay is skipped while the others are still added.
				try {
				JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
				String sex = "";

				// Sex code 1 maps to 男; any other value maps to 女.
				if (jsonObject2.getString("sex").equals("1")) {
					sex = "男";
				} else {
					sex = "女";
				}

				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				// bornDay is read as epoch milliseconds and formatted as year-month-day.
				String brithday = df.format(new java.sql.Date(Long.parseLong(jsonObject2.getString("bornDay"))));

				// Arguments in order: id, name, age text from getDate, display sex, address,
				// mobile, formatted birthday and raw sex code.
				PersonListItemInfo info = new PersonListItemInfo(
						jsonObject2.getString("patientId"),
						jsonObject2.getString("patientName"),
						
						getDate(jsonObject2.getString("bornDay")), sex,
						jsonObject2.getString("address"),jsonObject2.getString("mobile"),brithday,jsonObject2.getString("sex"));
				personList.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 通过生日获得年龄
	@SuppressLint("SimpleDateFormat")
	public String getDate(String dat) {
		// Age is only the difference of the year parts: a current year four above the birth year
		// gives 4岁, and month and day are not compared.
		String age = "";
		long td = System.currentTimeMillis();
		java.sql.Date today = new java.sql.Date(td);
		SimpleDateFormat dfageString = new SimpleDateFormat("yyyy-MM-d HH:mm:ss"); //系统时间
		String today1 = dfageString.format(today);//当前时间
		// A non-numeric dat throws NumberFormatException here, which getMessage catches to skip
		// that patient.
		String birthdate = dfageString.format(new java.sql.Date(Long.parseLong(dat)));//用户设置的出生日期
		System.out.println("现在时间" + today1);
		System.out.println("出生时间" + birthdate);
		// The text before the first dash of the formatted time is the year.
		int t = Integer.parseInt(today1.split("-")[0]);
		int b = Integer.parseInt(birthdate.split("-")[0]);
		age = (t - b) + "岁";
		System.out.println("年龄为" + age);
		return age;

	}
	
}
