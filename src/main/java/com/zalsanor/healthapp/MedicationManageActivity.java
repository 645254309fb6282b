/*
 * Lets the user browse top-level drug categories or search drugs by name, all in one list.
 * onCreate binds views and listeners, then requests the level-"1" category list with an empty
 * SORT_NAME. Submitting non-blank text in the search box sends it to GetInfoByIdOrNameTask, and
 * submitting or clearing to blank text reloads the category list. Both kinds of request report to
 * one handler. What 0 builds category rows (sortName, title, and id stored as "parentId"), and
 * what 1 builds drug rows (name, eName, drugId) and gives focus back to the search box. Each
 * result replaces listdata and the adapter.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.HelperListAdapter;
import com.zalsanor.healthapp.task.GetInfoByIdOrNameTask;
import com.zalsanor.healthapp.task.GetListForServerTask;
import com.zalsanor.healthapp.utils.NetworkController;
import com.zalsanor.healthapp.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicationManageActivity extends Activity {
	private MyListView e_medication_helper_list;
	private HelperListAdapter adapter;
	private List<Map<String, String>> listdata;
	private ImageView _iv_usemedical_helper_back;
	private EditText txt_search;
	private Context mContext;

	/**
	 * Runs on the main thread. Both cases replace listdata before parsing, so a null msg.obj or an
	 * empty "data" array leaves the old adapter still showing its earlier list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				listdata = new ArrayList<Map<String, String>>();
				if (msg.obj != null) {
					try {
						JSONObject obj = (JSONObject) msg.obj;
						JSONArray array = obj.getJSONArray("data");
						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject subjson = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", subjson.getString("sortName"));
								map.put("subhead", subjson.getString("title"));
								map.put("parentId",subjson.getString("id"));
								listdata.add(map);
							}
							adapter = new HelperListAdapter(mContext, listdata,
									0);
							e_medication_helper_list.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 1:
				listdata = new ArrayList<Map<String, String>>();
				if (msg.obj != null) {
					try {
						JSONObject obj = (JSONObject) msg.obj;
						JSONArray array = obj.getJSONArray("data");
						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject subjson = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", subjson.getString("name"));
								map.put("subhead", subjson.getString("eName"));
								map.put("Drug_Id", subjson.getString("drugId"));
								listdata.add(map);
							}
							adapter = new HelperListAdapter(mContext, listdata,
									7);
							e_medication_helper_list.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Restores the focusability that a submitted search removes, so the user can type
				// again.
				txt_search.setFocusable(true);
				txt_search.setFocusableInTouchMode(true);
				txt_search.requestFocus();
				txt_search.requestFocusFromTouch();
				break;

			default:
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_usemedical_helper);
		mContext = this;
		initView();
		initData();
		SearchByDiseaseName(StringToJson("", "1"), 1);
	}

	/**
	 * For example, ("", "1") gives [{"SORT_LEVEL":"1","SORT_NAME":""}]. This is the request sent
	 * at startup and whenever the box is blank.
	 */
	private String StringToJson(String Name, String level) {
		String Str = "[{\"SORT_LEVEL\":\"" + level + "\",\"SORT_NAME\":\""
				+ Name + "\"}]";
		return Str;
	}
	private void initView() {
		e_medication_helper_list = (MyListView) findViewById(R.id.e_medication_helper_list);
		txt_search = (EditText) findViewById(R.id.txt_searchword);
		_iv_usemedical_helper_back = (ImageView) findViewById(R.id._iv_usemedical_helper_back);
	}

	private void initData() {

		_iv_usemedical_helper_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Fires for the keyboard's search action or an Enter key event. event can be null
				// for IME actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// All spaces are removed, so "ab c" searches for "abc", and a box holding only
					// spaces counts as empty.
					String name = txt_search.getText().toString()
							.replaceAll(" ", "");
					if (!name.isEmpty()) {
						GetInfoByIdOrName(name);
						// Focus is cleared and disabled only when a request was actually sent,
						// that is, when online.
						if (NetworkController.isNetConnecting(mContext)) {
							txt_search.clearFocus();
							txt_search.setFocusable(false);
						}
					} else {

						SearchByDiseaseName(StringToJson(name, "1"), 1);
					}
					// Both branches consume the event, so the editor performs no default action.
					handled = true;
				}
				return handled;
			}
		});
		txt_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Cleared search box: reload the top-level category list
				String name = txt_search.getText().toString()
						.replaceAll(" ", "");
				// This fires on every edit, so deleting the last character reloads the categories
				// without pressing search.
				if (name.isEmpty()) {
					SearchByDiseaseName(StringToJson(name, "1"), 1);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	/**
	 * name here is the JSON filter string from StringToJson. When offline, this method only shows
	 * a toast.
	 */
	private void SearchByDiseaseName(String name, int level) {
		if (!name.isEmpty()) {
			if (!NetworkController.isNetConnecting(mContext)) {
				Toast.makeText(mContext, R.string.e_no_network,
						Toast.LENGTH_SHORT).show();
			} else {
				GetListForServerTask t1 = new GetListForServerTask(handler,
						mContext, name, level);
				t1.execute();
			}
		}
	}
	/**
	 * Sends the cleaned text as the third lookup value with two empty ids. An empty name sends
	 * nothing.
	 */
	private void GetInfoByIdOrName(String name) {
		if (!name.isEmpty()) {
			if (!NetworkController.isNetConnecting(mContext)) {
				Toast.makeText(mContext, R.string.e_no_network,
						Toast.LENGTH_SHORT).show();
			} else {
				GetInfoByIdOrNameTask t1 = new GetInfoByIdOrNameTask(handler,
						mContext, "", "", name);
				t1.execute();
			}
		}
	}
}
