/*
 * Shows the drug categories below a parent category and opens Medication3Activity for the chosen
 * one. onCreate binds views and listeners, then builds a one-element JSON array string from the
 * "parentId" extra and sort level "2". It passes that string, with 1, to GetListForServerTask. The
 * handler parses each "data" entry into a row map in listdata (sortName as title, title as
 * subhead, plus id) and binds a HelperListAdapter. A tap forwards the row's id and title as
 * "parentId" and "title".
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.HelperListAdapter;
import com.zalsanor.healthapp.task.GetListForServerTask;
import com.zalsanor.healthapp.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicationActivity extends Activity {

	private MyListView e_helper_list;
	private HelperListAdapter adapter;
	private List<Map<String, String>> listdata;
	private ImageView _iv_helper_back;

	private Context mContext;
	private TextView titleTV;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					try {
						// msg.obj must be a JSONObject, because only JSONException is caught here.
						JSONObject obj = (JSONObject) msg.obj;
						JSONArray array = obj.getJSONArray("data");
						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject subjson = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", subjson.getString("sortName"));
								map.put("subhead", subjson.getString("title"));
								map.put("id", subjson.getString("id"));
								listdata.add(map);
							}
							adapter = new HelperListAdapter(mContext, listdata,
									1);
							e_helper_list.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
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

		setContentView(R.layout.e_activity_helper);
		mContext = this;

		initView();
		initData();
		Intent intent = getIntent();
		String ParentID = intent.getStringExtra("parentId");
		// No network check is made before this request is started.
		GetListForServerTask t1 = new GetListForServerTask(handler, mContext,
				StringToJson(ParentID, "2"), 1);
		t1.execute();

	}
	/**
	 * Builds the filter by string concatenation, so ("12", "2") gives
	 * [{"SORT_LEVEL":"2","PARENT_ID":"12"}]. A null id is written as the text null, and values are
	 * inserted exactly as given.
	 */
	private String StringToJson(String Parentid, String level) {
		String Str = "[{\"SORT_LEVEL\":\"" + level + "\",\"PARENT_ID\":\""
				+ Parentid + "\"}]";
		System.out.println("json    " + Str);
		return Str;
	}
	private void initView() {
		titleTV = (TextView) findViewById(R.id.titleTV);
		// The title is fixed text here, while Medication3Activity takes its title from the intent.
		titleTV.setText("药品分类");
		e_helper_list = (MyListView) findViewById(R.id.e_helper_list1);
		_iv_helper_back = (ImageView) findViewById(R.id._iv_helper_back);
	}

	private void initData() {
		listdata = new ArrayList<Map<String, String>>();
		e_helper_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext, Medication3Activity.class);
				// The row's "id" becomes the next screen's parent id, and its sort name becomes
				// that screen's title.
				intent.putExtra("parentId", listdata.get(arg2).get("id"));
				intent.putExtra("title", listdata.get(arg2).get("title"));
				startActivity(intent);
			}
		});
		_iv_helper_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
