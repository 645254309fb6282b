/*
 * Shows one drug's details as six labelled sections. onCreate binds views, sets the header from
 * the "Drug_title" extra and, when online, starts GetInfoByIdTask with the "Drug_Id" extra and an
 * empty second id. The handler takes the first "data" entry and maps it to a UseMedicalDetailInfo
 * bean through AnalysisJson. It then Base64-decodes five text fields and builds one row per
 * section for a HelperListAdapter. The back image finishes the activity.
 */
package com.zalsanor.healthapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.HelperListAdapter;
import com.zalsanor.healthapp.javabean.UseMedicalDetailInfo;
import com.zalsanor.healthapp.task.GetInfoByIdTask;
import com.zalsanor.healthapp.utils.AnalysisJson;
import com.zalsanor.healthapp.utils.NetworkController;
import com.zalsanor.healthapp.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MedicationInfoActivity extends Activity {

	private MyListView e_helper_list;
	private ImageView _iv_helper_back;

	private Context mContext;
	/**
	 * This list is rebuilt from scratch on each result message.
	 */
	private List<Map<String, String>> listdatd;
	/**
	 * Section labels. Contents in the handler is built in the same order, so titles[i] labels
	 * Contents[i], and both arrays must stay six entries long.
	 */
	private String[] titles = { "药品名称", "成份", "适应症", "用服用量", "禁忌", "注意事项" };
	private String title;
	private TextView e_tv_drug_title;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					try {
						JSONObject obj = (JSONObject) msg.obj;
						JSONArray array = obj.getJSONArray("data");
						if (array.length() > 0) {
							// Only the first entry is used, and any further entries are ignored.
							JSONObject subjson = array.getJSONObject(0);
							UseMedicalDetailInfo u = new UseMedicalDetailInfo();
							// After parsing, the component, indication, usage/dosage,
							// contraindication and warn fields are Base64-decoded with flag 0
							// (Base64.DEFAULT). getBytes and new String both use the platform
							// default charset. A null field throws inside this try block, and the
							// catch then leaves the list unbound.
							u = AnalysisJson.json2Bean(subjson.toString(),
									UseMedicalDetailInfo.class);
							// 解码过程
							String Extract = new String(Base64.decode(u
									.getComponent().getBytes(), 0));
							String Indication = new String(Base64.decode(u
									.getIndication().getBytes(), 0));
							String UsageDosage = new String(Base64.decode(u
									.getUsageDosage().getBytes(), 0));
							String Contraindication = new String(Base64.decode(
									u.getContraindication().getBytes(), 0));
							String Warn = new String(Base64.decode(u.getWarn()
									.getBytes(), 0));

							System.out.println("   component    " + Extract);
							// The first section joins the generic, English and brand names on
							// three lines. The other five sections are the decoded texts, in label
							// order.
							String[] Contents = {
							"  通用名称：" + u.getName() + "\n" + "  英文名字："
									+ u.geteName() + "\n" + "  商品名字："
									+ u.getcName(), Extract, Indication, UsageDosage,
									Contraindication, Warn };
							listdatd = new ArrayList<Map<String, String>>();
							for (int i = 0; i < Contents.length; i++) {
								Map<String, String> map = new HashMap<String, String>();
								// Each label is wrapped in 【】 brackets, so a label X shows as 【X】.
								map.put("title", "【" + titles[i] + "】");
								map.put("subhead", Contents[i]);
								listdatd.add(map);
							};
							HelperListAdapter adapter = new HelperListAdapter(
									mContext, listdatd, 4);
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

		setContentView(R.layout.e_activity_medication_info);
		mContext = this;

		initView();
		initData();
		Intent intent = getIntent();
		String DrugId = intent.getStringExtra("Drug_Id");
		title = intent.getStringExtra("Drug_title");
		e_tv_drug_title.setText(title);
		// When offline, the header still shows the title passed in, but the list stays empty.
		if (!NetworkController.isNetConnecting(mContext)) {
			Toast.makeText(mContext, R.string.e_no_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			GetInfoByIdTask t1 = new GetInfoByIdTask(handler, mContext, DrugId,
					"");
			t1.execute();
		}

	}

	private void initView() {
		e_helper_list = (MyListView) findViewById(R.id.e_helper_list2);
		_iv_helper_back = (ImageView) findViewById(R.id._iv_helper_back1);
		e_tv_drug_title = (TextView) findViewById(R.id.e_tv_drug_title);
	}

	private void initData() {
		e_helper_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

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
