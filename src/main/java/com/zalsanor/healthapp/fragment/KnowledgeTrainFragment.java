/*
 * Browses clinical guides in two views. On start it runs GetLCDepartmentTask and shows departments
 * as expandable groups of diseases. A keyword search runs GetClinicalListTask and swaps in a flat
 * result list. Both tasks get the same handler: its what-1 branch builds the department tree, and
 * its what-0 branch builds the search results and gives focus back to the search box. Clearing the
 * box, or searching with a blank keyword, hides the results and shows the tree again, and tapping
 * a result opens MedicalDetialActivity with that row's id.
 */
package com.zalsanor.healthapp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.MedicalDetialActivity;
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
 * The handler is an anonymous inner class that keeps a reference to this fragment, which is what
 * the suppressed lint warning is about.
 */
@SuppressLint("HandlerLeak")
public class KnowledgeTrainFragment extends Fragment {
	/**
	 * Holds the rows of the latest search reply, each keyed id, title and suorce. The item
	 * listener indexes this list by click position, so it must match the adapter on
	 * _lv_clinical_guide.
	 */
	private ArrayList<HashMap<String, String>> clinicalguideList;
	private Context context;
	private MyListView _lv_clinical_guide;
	private ExpandableListView _lv_clinical_guide_one;
	private EditText _et_clinical_guide_search;
	private View view;
	private RelativeLayout _rl_home_title;

	/**
	 * Department groups keyed id and name. childData holds the disease rows of group i at index i,
	 * so the two lists have to grow together.
	 */
	List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
	List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.e_activity_clinical_guide, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
		context = getActivity();
		initView();
		initData();
	}

	private void initView() {
		_lv_clinical_guide = (MyListView) view
				.findViewById(R.id._lv_clinical_guide);
		_lv_clinical_guide_one = (ExpandableListView) view
				.findViewById(R.id._lv_clinical_guide_one);
		_et_clinical_guide_search = (EditText) view
				.findViewById(R.id._et_clinical_guide_search);
		_lv_clinical_guide_one.setVisibility(ExpandableListView.VISIBLE);
		
		_rl_home_title = (RelativeLayout) view.findViewById(R.id._rl_home_title);
		_rl_home_title.setVisibility(RelativeLayout.GONE);
	}

	private void initData() {
		// With no connection only a toast is shown and the tree stays empty, but the listeners
		// below are still attached.
		if (!NetworkController.isNetConnecting(context)) {
			Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			GetLCDepartmentTask glcdt = new GetLCDepartmentTask(handler,
					context);
			glcdt.execute();
		}

		_lv_clinical_guide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is used directly as the list index. This holds because the
				// what-0 branch builds the adapter from this same list.
				String detial_id = clinicalguideList.get(position).get("id");
				Intent intent = new Intent(context, MedicalDetialActivity.class);
				intent.putExtra("detial_id", detial_id);
				startActivity(intent);
			}
		});

		_et_clinical_guide_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Fires for the keyboard's search action or a hardware Enter key. The event is
				// null when an IME action triggers the call, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Every space is removed, not only leading and trailing ones, so "a b"
					// searches for "ab" and a box holding only spaces counts as blank.
					String keyword = _et_clinical_guide_search.getText()
							.toString().replaceAll(" ", "");
					if (!keyword.isEmpty()) {
						SearchByClinicalGuideName(keyword);
						// Focus is dropped only when a request actually went out, and the what-0
						// reply makes the box focusable again. With no connection, the box keeps
						// focus.
						if (NetworkController.isNetConnecting(context)) {
							_et_clinical_guide_search.clearFocus();
							_et_clinical_guide_search.setFocusable(false);
						}
					} else {
						_lv_clinical_guide.setVisibility(ListView.GONE);
						_lv_clinical_guide_one.setVisibility(ExpandableListView.VISIBLE);
					}
					return true;
				}
				return false;
			}
		});

		_et_clinical_guide_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				String keyword = _et_clinical_guide_search.getText().toString()
						.replaceAll(" ", "");
				// Deleting the text back to blank switches to the tree without a key press. A
				// non-blank edit leaves the current view as it is.
				if (keyword.isEmpty()) {
					_lv_clinical_guide.setVisibility(ListView.GONE);
					_lv_clinical_guide_one.setVisibility(ExpandableListView.VISIBLE);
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

	private void SearchByClinicalGuideName(String keyword) {
		if (!NetworkController.isNetConnecting(context)) {
			Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			GetClinicalListTask gclt = new GetClinicalListTask(handler,
					context, "", keyword);
			gclt.execute();
		}
	}

	/**
	 * The no-argument constructor binds the handler to the looper of the thread that creates the
	 * fragment. Both branches expect msg.obj to be a JSONArray.
	 */
	Handler handler = new Handler() {
		private JSONArray array;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 搜索
				if (msg.obj != null) {
					try {
						array = (JSONArray) msg.obj;
						ArrayList<HashMap<String, String>> guides = new ArrayList<HashMap<String, String>>();
						// Each element needs ID, Guide_Title and Data_Source. A missing key
						// throws, and the previous result list stays in place.
						for (int i = 0; i < array.length(); i++) {
							HashMap<String, String> clinicalguideHashMap = new HashMap<String, String>();
							JSONObject jsonObject = array.getJSONObject(i);
							String id = jsonObject.getString("ID");
							String title = jsonObject.getString("Guide_Title");
							String suorce = jsonObject.getString("Data_Source");

							// 封装
							clinicalguideHashMap.put("id", id);
							clinicalguideHashMap.put("title", title);
							clinicalguideHashMap.put("suorce", suorce);

							// 加入list中
							guides.add(clinicalguideHashMap);
						}

						// The list is swapped only after every row has parsed, so the click
						// listener never indexes a half-built list.
						clinicalguideList = guides;

						ClinicalGuideAdapter cga = new ClinicalGuideAdapter(
								context, clinicalguideList);
						_lv_clinical_guide.setAdapter(cga);
						_lv_clinical_guide.setVisibility(ListView.VISIBLE);
						_lv_clinical_guide_one.setVisibility(ExpandableListView.GONE);
						// Undoes the setFocusable(false) done when the search was sent, and puts
						// the cursor back in the box.
						_et_clinical_guide_search.setFocusable(true);
						_et_clinical_guide_search.setFocusableInTouchMode(true);
						_et_clinical_guide_search.requestFocus();
						_et_clinical_guide_search.requestFocusFromTouch();
					} catch (Exception e) {
						// On a parse failure the box becomes focusable again but is not given
						// focus, and the old results stay on screen.
						_et_clinical_guide_search.setFocusable(true);
						_et_clinical_guide_search.setFocusableInTouchMode(true);
					}
				}
				break;
			case 1:  //科室列表
				if (msg.obj != null) {
					try {
						array = (JSONArray) msg.obj;
						// Appends to the field lists without clearing them, so each reply adds its
						// departments after any that are already there.
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							Map<String, String> curGroupMap = new HashMap<String, String>();
							curGroupMap.put("id",jsonObject.getString("DeparmentId"));
							curGroupMap.put("name",jsonObject.getString("DeparmentName"));
							groupData.add(curGroupMap);
							JSONArray array1 = jsonObject.getJSONArray("data");
							List<Map<String, String>> children = new ArrayList<Map<String, String>>();
							// Every group's child list starts with a "全部" row whose 1id is empty.
							HashMap<String, String> hashmap = new HashMap<String, String>();
							hashmap.put("1id", "");
							hashmap.put("1name", "全部");
							children.add(hashmap);
							String QTid="";
							
							// A disease named "其他" is held back and added last. For A, 其他 (id 9),
							// B, the children become 全部, A, B, then 其他 with 1id 9. If no disease
							// has that name, the last row still appears with an empty 1id. If
							// several do, the last one's id is kept.
							for (int j = 0; j < array1.length(); j++) {
								JSONObject jsonObject1 = array1.getJSONObject(j);
								if(jsonObject1.getString("DiseaseName").equals("其他")){
									QTid= jsonObject1.getString("DiseaseId");
								}else{
									Map<String, String> curChildMap = new HashMap<String, String>();
									curChildMap.put("1id",jsonObject1.getString("DiseaseId"));
									curChildMap.put("1name",jsonObject1.getString("DiseaseName"));
									children.add(curChildMap);
								}
							}
							Map<String, String> curChildMap = new HashMap<String, String>();
							curChildMap.put("1id",QTid);
							System.out.println("QTid   "+QTid);
							curChildMap.put("1name","其他");
							children.add(curChildMap);
							childData.add(children);
						}

						// An exception anywhere above skips installing a new adapter for this
						// reply.
						MyClinicalGuideAdapter cga = new MyClinicalGuideAdapter(
								context, groupData, childData);
						_lv_clinical_guide_one.setAdapter(cga);
						_lv_clinical_guide_one.setGroupIndicator(null);
						_lv_clinical_guide_one.setDivider(null); 
						_lv_clinical_guide_one.setSelector(R.color.e_transparent);
					} catch (Exception e) {
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
