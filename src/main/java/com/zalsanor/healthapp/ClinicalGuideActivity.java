/*
 * Shows a list of clinical guides fetched over the network and opens a detail screen for the
 * tapped one. onCreate reads the launch extras, initView binds the title and list, and initData
 * starts GetClinicalListTask with the handler field. The task's reply arrives as message 0
 * carrying a JSONArray. The handler turns that array into the list of maps that both the adapter
 * and the item-click listener read.
 */
package com.zalsanor.healthapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.ClinicalGuideAdapter;
import com.zalsanor.healthapp.task.GetClinicalListTask;
import com.zalsanor.healthapp.utils.NetworkController;
import com.zalsanor.healthapp.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ClinicalGuideActivity extends Activity {

	private List<HashMap<String, String>> clinicalguideList;
	/**
	 * Only one of these is filled from the intent, chosen by the "type" extra; the other keeps its
	 * initial value, and both are passed to the task.
	 */
	private String id="",ida="";
	private Context context;
	private TextView titletv;
	private ImageView _iv_clinical_guide_back;
	private MyListView _lv_clinical_guide;
	private LinearLayout _ss;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_clinical_guide);
		context=this;		
		// Type 1 reads the "idname" extra into ida; any other value, including the default 0 when
		// the extra is absent, reads "id" instead.
		int type=getIntent().getIntExtra("type", 0);
		
		if(type==1){
			ida=getIntent().getStringExtra("idname");
		}else{
			id = getIntent().getStringExtra("id");
		}
		
		name=getIntent().getStringExtra("name");
		initView();
		initData();
	}


	private void initView() {
		titletv = (TextView) findViewById(R.id.titletv);
		titletv.setText(name);
		_lv_clinical_guide = (MyListView) findViewById(R.id._lv_clinical_guide);
		_lv_clinical_guide.setVisibility(View.VISIBLE);
		_iv_clinical_guide_back = (ImageView) findViewById(R.id._iv_clinical_guide_back);
		_ss=(LinearLayout)findViewById(R.id._ss);
		_ss.setVisibility(View.GONE);
	}
	private void initData() {
		// When offline, only a toast is shown and no request is made; the listeners below are
		// still attached either way.
		if (!NetworkController.isNetConnecting(this)) {
			Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT).show();
		} else {
			GetClinicalListTask t=new GetClinicalListTask(handler,context,id,ida);
			t.execute();
		}
		
		
		_lv_clinical_guide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// The position indexes clinicalguideList, whose order matches the adapter built in
				// the handler, so row N carries the "id" of the Nth JSON object.
				String detial_id=clinicalguideList.get(position).get("id");
				Intent i=new Intent(context,MedicalDetialActivity.class);
				i.putExtra("detial_id", detial_id);
				startActivity(i);
			}
		});
	
		_iv_clinical_guide_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and may
	 * update views directly.
	 */
	Handler handler=new Handler(){
		private JSONArray array;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj!=null) {
					try {
						array=(JSONArray)msg.obj;
						// Each reply builds a fresh list that replaces the previous one rather
						// than appending to it.
						clinicalguideList=new ArrayList<HashMap<String,String>>();
						for (int i = 0; i < array.length(); i++) {
							HashMap<String, String> clinicalguideHashMap = new HashMap<String, String>();
							// getString throws if any of the three keys is missing, which drops to
							// the catch below with no adapter set.
							JSONObject jsonObject=array.getJSONObject(i);
							String id=jsonObject.getString("ID");
							String title=jsonObject.getString("Guide_Title");
							String suorce=jsonObject.getString("Data_Source");
							
							clinicalguideHashMap.put("id", id);
							clinicalguideHashMap.put("title", title);
							clinicalguideHashMap.put("suorce", suorce);
							
							clinicalguideList.add(clinicalguideHashMap);
						}
						_lv_clinical_guide.setAdapter(new ClinicalGuideAdapter(context, clinicalguideList));
					} catch (Exception e) {
						// malformed data: the list is left without an adapter
						Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
					}
					
					
				}else {
					Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};
	

}
