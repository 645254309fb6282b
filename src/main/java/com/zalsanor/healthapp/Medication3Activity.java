/*
 * Shows the drugs under one category and opens a drug's detail screen when a row is tapped.
 * onCreate inflates the layout, binds views and listeners, and reads the "parentId" and "title"
 * extras. If the network check passes, it starts GetInfoByIdTask with an empty first id and the
 * parent id. The result arrives on the handler, which turns each "data" entry into a row map in
 * listdata and binds a new HelperListAdapter. Row clicks read back from that same listdata by
 * position.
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
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.HelperListAdapter;
import com.zalsanor.healthapp.task.GetInfoByIdTask;
import com.zalsanor.healthapp.utils.NetworkController;
import com.zalsanor.healthapp.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Medication3Activity extends Activity {

	private MyListView e_helper_list;
	private ImageView _iv_helper_back;
	private HelperListAdapter adapter;
	/**
	 * Row maps with keys "title" (from name), "subhead" (from eName) and "Drug_Id" (from drugId).
	 * The handler fills them and the click listener reads them.
	 */
	private List<Map<String, String>> listdata;

	private Context mContext;
	private TextView titleTV;

	/**
	 * The handler is created with the activity on the main thread, so messages are handled there
	 * and may update views directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					try {
						JSONObject obj = (JSONObject) msg.obj;
						JSONArray array = obj.getJSONArray("data");
						// An empty "data" array leaves the list without an adapter.
						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject subjson = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", subjson.getString("name"));
								map.put("subhead", subjson.getString("eName"));
								map.put("Drug_Id", subjson.getString("drugId"));
								listdata.add(map);
							}
							// Rows are appended to the existing listdata, so a second result
							// message would add to the earlier rows rather than replace them.
							adapter = new HelperListAdapter(mContext, listdata,
									3);
							e_helper_list.setAdapter(adapter);
						}
					} catch (Exception e) {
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

		// initView must run before initData, because initData attaches listeners to the views that
		// initView finds.
		initView();
		initData();
		Intent intent = getIntent();
		String ParentID = intent.getStringExtra("parentId");
		String Title = intent.getStringExtra("title");
		titleTV.setText(Title);
		// When offline, only a toast is shown and the list stays empty.
		if (!NetworkController.isNetConnecting(mContext)) {
			Toast.makeText(mContext, R.string.e_no_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			GetInfoByIdTask t1 = new GetInfoByIdTask(handler, mContext, "",
					ParentID);
			t1.execute();
		}

	}

	private void initView() {
		titleTV = (TextView) findViewById(R.id.titleTV);
		e_helper_list = (MyListView) findViewById(R.id.e_helper_list1);
		_iv_helper_back = (ImageView) findViewById(R.id._iv_helper_back);
	}

	private void initData() {

		listdata = new ArrayList<Map<String, String>>();
		e_helper_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext,
						MedicationInfoActivity.class);
				// arg2 is the clicked position, which matches listdata because the adapter was
				// built from that same list.
				intent.putExtra("Drug_Id", listdata.get(arg2).get("Drug_Id"));
				intent.putExtra("Drug_title", listdata.get(arg2).get("title"));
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
