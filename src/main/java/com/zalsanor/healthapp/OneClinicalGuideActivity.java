/*
 * Shows a two-level clinical guide catalogue of departments and their diseases, and swaps it for a
 * flat list of guide titles when the user searches. onCreate binds the views, then initData starts
 * the department request if the network is up and wires the listeners. Both requests report back
 * through the shared handler: message 0 fills the search list and message 1 fills the expandable
 * catalogue. The search field is made unfocusable while a search runs, and either the handler or
 * SearchByClinicalGuideName makes it focusable again. Clearing the search text hides the result
 * list and brings the catalogue back.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.ClinicalGuideAdapter;
import com.zalsanor.healthapp.adapter.MyClinicalGuideAdapter;
import com.zalsanor.healthapp.task.GetClinicalListTask;
import com.zalsanor.healthapp.task.GetLCDepartmentTask;
import com.zalsanor.healthapp.utils.NetworkController;
import com.zalsanor.healthapp.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: OneClinicalGuideActivity 临床指南一级目录界面
 * 
 */
public class OneClinicalGuideActivity extends Activity {

	/**
	 * Flat list of search results; its rows line up one to one with clinicalguideList, which the
	 * item click handler reads by position.
	 */
	private MyListView _lv_clinical_guide;// 指南内容
	private ExpandableListView _lv_clinical_guide_one;// 指南部位一级目录
	/**
	 * Rows of the latest search, each with id, title and suorce keys; null until the first search
	 * result is parsed, then replaced whole by each later result.
	 */
	private ArrayList<HashMap<String, String>> clinicalguideList;
	private EditText _et_clinical_guide_search;
	private Context context;// 上下文
	/** 头部返回键 */
	private ImageView _iv_clinical_guide_back;

	/**
	 * Department rows with id and name keys; childData holds the disease list for the group at the
	 * same index, so the two lists must grow together.
	 */
	List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
	/**
	 * Disease rows with keys 1id and 1name, one inner list per entry in groupData.
	 */
	List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_clinical_guide);
		context = this;
		initView();
		initData();
	}

	private void initView() {
		// 指南内容
		_lv_clinical_guide = (MyListView) findViewById(R.id._lv_clinical_guide);
		_lv_clinical_guide_one = (ExpandableListView) findViewById(R.id._lv_clinical_guide_one);
		_et_clinical_guide_search = (EditText) findViewById(R.id._et_clinical_guide_search);
		_iv_clinical_guide_back = (ImageView) findViewById(R.id._iv_clinical_guide_back);

		// The catalogue is visible on entry; the search list only appears once results have been
		// parsed.
		_lv_clinical_guide_one.setVisibility(View.VISIBLE);
	}

	private void initData() {

		// Without a connection only a toast is shown and the catalogue stays empty; the listeners
		// below are attached either way.
		if (!NetworkController.isNetConnecting(this)) {
			Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT)
					.show();
		} else {

			GetLCDepartmentTask t = new GetLCDepartmentTask(handler, context);
			t.execute();

		}

		_iv_clinical_guide_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 点击指南列表，进入指南明细
		_lv_clinical_guide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes clinicalguideList, the same list given to the adapter, so
				// the id belongs to the tapped row.
				String detial_id = clinicalguideList.get(position).get("id");

				Intent intent = new Intent(context, MedicalDetialActivity.class);
				intent.putExtra("detial_id", detial_id);
				startActivity(intent);
			}
		});

		_et_clinical_guide_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Handles both the keyboard search action and a hardware Enter key; event can be
				// null for soft-keyboard actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Every space is removed, so a query of only spaces counts as empty and just
					// brings the catalogue back.
					String message = _et_clinical_guide_search.getText()
							.toString().replaceAll(" ", "");
					if (!message.isEmpty()) {
						_et_clinical_guide_search.clearFocus();
						// The field stays unfocusable until guide results arrive in handleMessage,
						// or until the search cannot start.
						_et_clinical_guide_search.setFocusable(false);
						SearchByClinicalGuideName(message);
					} else {
					    _lv_clinical_guide.setVisibility(View.GONE);
						_lv_clinical_guide_one.setVisibility(View.VISIBLE);
					}

					// Returning true consumes the action so the editor's default handling does not
					// also run.
					return true;
				}
				return false;
			}

		});

		_et_clinical_guide_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the empty case acts here; non-empty edits change nothing until an explicit
				// search is made.
				String message = _et_clinical_guide_search.getText()
						.toString().replaceAll(" ", "");
				if (message.isEmpty()) {
					_lv_clinical_guide.setVisibility(View.GONE);
					_lv_clinical_guide_one.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Runs on the thread that created the activity, so task results can update views here; the
	 * array field only holds the most recently parsed message.
	 */
	Handler handler = new Handler() {
		private JSONArray array;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Search result: each JSON object's ID, Guide_Title and Data_Source become the id,
			// title and suorce keys of one row, so an array of three objects gives three rows in
			// the same order.
			case 0:

				if (msg.obj != null) {
					// A cast or JSON failure is swallowed, and the views keep whatever they showed
					// before, while the field is made focusable again.
					try {
						array = (JSONArray) msg.obj;
						// Rows are collected in a local list and only assigned to
						// clinicalguideList after every object has parsed, so a failure part way
						// leaves the previous results in place.
						ArrayList<HashMap<String, String>> guides = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < array.length(); i++) {
							HashMap<String, String> clinicalguideHashMap = new HashMap<String, String>();
							JSONObject jsonObject = array.getJSONObject(i);

							String id = jsonObject.getString("ID");
							String title = jsonObject.getString("Guide_Title");
							String suorce = jsonObject
									.getString("Data_Source");

							clinicalguideHashMap.put("id", id);
							clinicalguideHashMap.put("title", title);
							clinicalguideHashMap.put("suorce", suorce);
							guides.add(clinicalguideHashMap);
						}

						clinicalguideList = guides;
						_lv_clinical_guide.setAdapter(new ClinicalGuideAdapter(
								context, clinicalguideList));
						_lv_clinical_guide.setVisibility(View.VISIBLE);
						_lv_clinical_guide_one.setVisibility(View.GONE);

						// Restores the focusability removed when the search started and puts the
						// cursor back in the field.
						_et_clinical_guide_search.setFocusable(true);
						_et_clinical_guide_search.setFocusableInTouchMode(true);
						_et_clinical_guide_search.requestFocus();
						_et_clinical_guide_search.requestFocusFromTouch();

					} catch (Exception e) {
						_et_clinical_guide_search.setFocusable(true);
						_et_clinical_guide_search.setFocusableInTouchMode(true);
					}
				}

				break;

			// Department tree: each object adds one group from DeparmentId and DeparmentName, then
			// one child list built from its data array of DiseaseId and DiseaseName entries.
			case 1:

				if (msg.obj != null) {

					try {

						array = (JSONArray) msg.obj;
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);

							Map<String, String> map = new HashMap<String, String>();
							map.put("id", jsonObject.getString("DeparmentId"));
							map.put("name",jsonObject.getString("DeparmentName"));
							groupData.add(map);

							JSONArray array1 = jsonObject.getJSONArray("data");
							List<Map<String, String>> list = new ArrayList<Map<String, String>>();
							for (int j = 0; j <array1.length(); j++) {
								JSONObject jsonObject1 = array1.getJSONObject(j);

								Map<String, String> map1 = new HashMap<String, String>();
								map1.put("1id", jsonObject1.getString("DiseaseId"));
								map1.put("1name",jsonObject1.getString("DiseaseName"));
								list.add(map1);
							}
							childData.add(list);
						}

						// The adapter receives the shared groupData and childData lists, which
						// stay parallel because each group is followed by its child list.
						MyClinicalGuideAdapter myClinicalGuideAdapter = new MyClinicalGuideAdapter(
								context, groupData, childData);

						_lv_clinical_guide_one
								.setAdapter(myClinicalGuideAdapter);

						_lv_clinical_guide_one.setGroupIndicator(null); // 去掉默认带的箭头
						_lv_clinical_guide_one.setDivider(null); // 去掉分割线
						_lv_clinical_guide_one
								.setSelector(R.color.e_transparent);

					} catch (Exception e) {
					}
				}
				break;

			}
		}

	};

	/**
	 * Starts the guide search for the query, passing an empty string as the task's other argument.
	 * When offline it shows a toast and makes the field focusable again, because no result will
	 * arrive to do that.
	 */
	private void SearchByClinicalGuideName(String message) {
		if (!NetworkController.isNetConnecting(context)) {
			Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT)
					.show();
			_et_clinical_guide_search.setFocusable(true);
			_et_clinical_guide_search.setFocusableInTouchMode(true);
		} else {
			GetClinicalListTask t = new GetClinicalListTask(handler, context, "", message);
			t.execute();
		}

	}

}
