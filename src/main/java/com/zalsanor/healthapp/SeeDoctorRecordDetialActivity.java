/*
 * Builds an expandable list of four fixed sections and hands it to ExAdapter. Each section has a
 * title, icon, colour and summary text, plus one child row of detail text. Group data and child
 * data are built in the same loop, so child list i always belongs to group i.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.ExAdapter;
import com.zalsanor.healthapp.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SeeDoctorRecordDetialActivity 就诊记录明细
 * 
 */
public class SeeDoctorRecordDetialActivity extends Activity {
	private ImageView _iv_ill_back;
	private MyExpandableListView myexpandablelistview;
	/**
	 * Group maps with title, image, color and content keys, in the order of titles.
	 */
	private List<Map<String, Object>> expandablelistdatd = new ArrayList<Map<String, Object>>();
	/**
	 * One inner list per group, each holding a single map under the key Child1.
	 */
	private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	private Context context;

	/**
	 * titles, images and colors are read by the same index and the loop runs over titles.length,
	 * so all three arrays must keep the same length.
	 */
	String[] titles = { "主观资料", "客观资料", "评估判断", "治疗方案" };
	int[] images = { R.drawable.e_f1, R.drawable.e_f2, R.drawable.e_f3,
			R.drawable.e_f4 };

	/**
	 * Colours are stored as hex strings, one per section.
	 */
	String[] colors = { "#FF6378", "#9CDCFF", "#4ECEFE", "#00ADEE" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.e_activity_see_doctor_record_detial);

		initView();
		initDtat();

	}

	private void initView() {
		myexpandablelistview = (MyExpandableListView) findViewById(R.id.myexpandablelistview);
		_iv_ill_back = (ImageView) findViewById(R.id._iv_ill_back);

		_iv_ill_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Fills the field lists rather than fresh ones, so it is meant to run once per activity
	 * instance, as onCreate does.
	 */
	private void initDtat() {

		// 用于增加数据的map
		Map<String, Object> curGroupMap;

		Map<String, String> curChildMap;

		// 扩展列表的数据源
		for (int i = 0; i < titles.length; i++) {
			// Group对应的map
			curGroupMap = new HashMap<String, Object>();
			// The key names set here are the ones the adapter receives for each group.
			curGroupMap.put("title", titles[i]);
			curGroupMap.put("image", images[i]);
			curGroupMap.put("color", colors[i]);
			curGroupMap.put("content", "这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病"
					+ "这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病");
			expandablelistdatd.add(curGroupMap);

			// Child对应的数据源
			List<Map<String, String>> children = new ArrayList<Map<String, String>>();
			// 增加child
			curChildMap = new HashMap<String, String>();
			curChildMap
					.put("Child1",
							"这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病"
									+ "这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病");
			children.add(curChildMap);
			// Adding the child list in the same pass as its group keeps childData index i matched
			// to group i.
			childData.add(children);
		}

		ExAdapter adapter = new ExAdapter(context, expandablelistdatd,
				childData);
		myexpandablelistview.setAdapter(adapter);
		myexpandablelistview.setGroupIndicator(null); // 去掉默认带的箭头
		myexpandablelistview.setDivider(null); // 去掉分割线
		// A transparent selector means tapped rows show no highlight.
		myexpandablelistview.setSelector(R.color.e_transparent);
	}
}
