/*
 * Medication helper list. It loads a top-level list on start and on every blank search, and looks
 * items up by name when a keyword is searched. Requests run as async tasks that get the same
 * handler. The handler's what-0 branch shows rows built from sortName, title and id. Its what-1
 * branch shows rows built from name, eName and drugId, then gives focus back to the search box.
 * The start-up request and the blank-search reload both pass what 1 to GetListForServerTask.
 */
package com.zalsanor.healthapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public class UseMedcialGuideFragment extends Fragment {
	private View view;
	private Context mContext;
	private MyListView e_medication_helper_list;
	private HelperListAdapter adapter;
	private List<Map<String, String>> listdata;
	private EditText txt_search;
	private RelativeLayout _rl_home_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.e_activity_usemedical_helper,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
		mContext = getActivity();
		initView();
		initData();
		// Loads the top level with an empty name, so the list already has rows before anything is
		// typed.
		SearchByDiseaseName(StringToJson("", "1"), 1);
	}

	/**
	 * Builds a one-element JSON array as text by plain concatenation; StringToJson("", "1") gives
	 * [{"SORT_LEVEL":"1","SORT_NAME":""}]. The result is never empty, so the empty check in
	 * SearchByDiseaseName always passes for it.
	 */
	private String StringToJson(String name, String type) {
		String json = "[{\"SORT_LEVEL\":\"" + type + "\",\"SORT_NAME\":\""
				+ name + "\"}]";
		return json;
	}

	private void initView() {
		e_medication_helper_list = (MyListView) view
				.findViewById(R.id.e_medication_helper_list);
		txt_search = (EditText) view.findViewById(R.id.txt_searchword);
		_rl_home_title = (RelativeLayout) view.findViewById(R.id._rl_home_title);
		_rl_home_title.setVisibility(RelativeLayout.GONE);
	}

	private void initData() {
		txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Spaces are removed everywhere, so "as pirin" searches "aspirin" and a box of
					// only spaces counts as blank.
					String keyword = txt_search.getText().toString()
							.replaceAll(" ", "");
					if (!keyword.isEmpty()) {
						GetInfoByIdOrName(keyword);
						txt_search.clearFocus();
						// Focus comes back when the what-1 reply is handled.
						if (NetworkController.isNetConnecting(mContext)) {
							txt_search.setFocusable(false);
						}
					}
					else{
						// keyword is empty here, so this sends the same top-level request as
						// start-up does.
						SearchByDiseaseName(StringToJson(keyword, "1"), 1);
					}
					return true;
				}
				return false;
			}
		});

		txt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				String keyword = txt_search.getText().toString()
						.replaceAll(" ", "");
				// Every edit that leaves the box blank sends a fresh top-level request, including
				// typing a space into an empty box.
				if (keyword.isEmpty()) {
					SearchByDiseaseName(StringToJson(keyword, "1"), 1);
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
	 * Sends nothing for empty json; with no connection it only shows a toast.
	 */
	private void SearchByDiseaseName(String json, int what) {
		if (!json.isEmpty()) {
			if (!NetworkController.isNetConnecting(mContext)) {
				Toast.makeText(mContext, R.string.e_no_network,
						Toast.LENGTH_SHORT).show();
			} else {
				GetListForServerTask gt = new GetListForServerTask(handler,
						mContext, json, what);
				gt.execute();
			}
		}
	}

	/**
	 * Runs GetInfoByIdOrNameTask with the name as its last argument and empty strings before it.
	 * With no connection it only shows a toast, and the caller then leaves the box focusable.
	 */
	private void GetInfoByIdOrName(String name) {
		if (!name.isEmpty()) {
			if (!NetworkController.isNetConnecting(mContext)) {
				Toast.makeText(mContext, R.string.e_no_network,
						Toast.LENGTH_SHORT).show();
			} else {
				GetInfoByIdOrNameTask gt = new GetInfoByIdOrNameTask(handler,
						mContext, "", "", name);
				gt.execute();
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Both branches expect message.obj to be a JSONObject holding a data array.
			JSONObject obj;
			JSONArray data;
			switch (message.what) {
			case 0:
				// listdata is replaced before parsing, but the adapter is swapped only when data
				// has rows. An empty or failed reply therefore leaves the previous rows on screen.
				listdata = new ArrayList<Map<String, String>>();
				if (message.obj != null) {
					try {
						obj = (JSONObject) message.obj;
						data = obj.getJSONArray("data");
						if (data.length() > 0) {
							for (int i = 0; i < data.length(); i++) {
								JSONObject object = data.getJSONObject(i);
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("title",
										object.getString("sortName"));
								map.put("subhead", object.getString("title"));
								map.put("parentId", object.getString("id"));
								listdata.add(map);
							}

							// The third argument is 0 for these parentId rows and 7 for the
							// Drug_Id rows below; keep each value paired with its keys.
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
				if (message.obj != null) {
					try {
						obj = (JSONObject) message.obj;
						data = obj.getJSONArray("data");
						if (data.length() > 0) {
							for (int i = 0; i < data.length(); i++) {
								JSONObject object = data.getJSONObject(i);
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("title", object.getString("name"));
								map.put("subhead", object.getString("eName"));
								map.put("Drug_Id", object.getString("drugId"));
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
				// This runs whether the reply parsed, failed or was null, so the box is never left
				// unfocusable after a what-1 reply.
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

}
