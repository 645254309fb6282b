/*
 * Shows a fixed sample case screen: six groups built from the parallel titles, images and colors
 * arrays go into an expandable list through ExAdapter, and three identical drug rows go into a
 * plain list through DrugListAdapter. onCreate must call initView before initDtat, because
 * initDtat attaches adapters and a click listener to the views that initView looks up. All row
 * data is hard-coded here and nothing is loaded from outside.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.DrugListAdapter;
import com.zalsanor.healthapp.adapter.ExAdapter;
import com.zalsanor.healthapp.view.MyExpandableListView;
import com.zalsanor.healthapp.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthAbstractActivity extends Activity {

	private List<Map<String, String>> listdatd = new ArrayList<Map<String, String>>();// 药品的listview
	private List<Map<String, Object>> expandablelistdatd = new ArrayList<Map<String, Object>>();// 分组的listview
	/**
	 * Kept in step with expandablelistdatd: entry i holds the child rows for group i, here always
	 * a single map under the key Child1.
	 */
	private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	private MyExpandableListView myexpandablelistview;
	private MyListView mylistview;
	private ImageView _iv_ill_back;

	private Context context;
	/**
	 * titles, images and colors are read by the same index in initDtat, so each must keep at least
	 * six entries; a shorter array makes the group loop throw ArrayIndexOutOfBoundsException.
	 */
	String[] titles = new String[] {"现病史","既往史","初步诊断","处理意见","诊断记录","延伸医嘱"   };
	int[] images = new int[] { R.drawable.e_f1, R.drawable.e_f1, R.drawable.e_f2,
			R.drawable.e_f3, R.drawable.e_f4, R.drawable.e_f5 };
	String[] colors = new String[] { "#FF6378", "#FF6378", "#9CDCFF", "#4ECEFE",
			"#00ADEE", "#FF6378", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_the_illness);
		context = this;
		initView();
		initDtat();// 初始化

	}

	private void initView() {
		myexpandablelistview = (MyExpandableListView) findViewById(R.id.myexpandablelistview);
		mylistview = (MyListView) findViewById(R.id.mylistview);
		_iv_ill_back = (ImageView) findViewById(R.id._iv_ill_back);
	}

	private void initDtat() {

		// 展开的listmap
		for (int i = 0; i < 6; i++) {
			// 组列表项
			Map<String, Object> curGroupMap = new HashMap<String, Object>();
			// Each group map mixes a String title, an Integer drawable id and a color string,
			// hence the Object value type; the keys are plain literals, so renaming one changes
			// what the adapter is handed under that key.
			curGroupMap.put("title", titles[i]);
			curGroupMap.put("image", images[i]);
			curGroupMap.put("color", colors[i]);
			curGroupMap
					.put("content",
							"这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病");
			// The group and its children are added in the same iteration, so index i matches in
			// both lists.
			expandablelistdatd.add(curGroupMap);
			List<Map<String, String>> children = new ArrayList<Map<String, String>>();
			Map<String, String> curChildMap = new HashMap<String, String>();
			curChildMap.put("Child1", "这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病这是一种病");
			children.add(curChildMap);
			childData.add(children);
		}
		ExAdapter adapter = new ExAdapter(context, expandablelistdatd,
				childData);
		myexpandablelistview.setAdapter(adapter);
		myexpandablelistview.setGroupIndicator(null);// 去掉左边的箭头
		myexpandablelistview.setDivider(null);// 去掉分割线
		// A transparent selector keeps a tapped row from showing a pressed highlight.
		myexpandablelistview.setSelector(R.color.e_transparent);
		// Builds three copies of the same drug entry, so the list shows three identical rows.
		for (int i = 0; i < 3; i++) {
			// 药品列表项
			Map<String, String> curGroupMap = new HashMap<String, String>();
			curGroupMap.put("name", "阿莫西林胶囊");
			curGroupMap.put("specification", "300mg*7片");
			curGroupMap.put("count", "1盒");
			curGroupMap.put("dosage", "30mg，口服，一日一次");
			listdatd.add(curGroupMap);
		}

		DrugListAdapter drugListAdapter = new DrugListAdapter(context, listdatd);
		mylistview.setAdapter(drugListAdapter);
		_iv_ill_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back arrow closes this screen and returns to the activity that started it.
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.e_main, menu);
		return true;
	}

}
