/*
 * Shows a health dashboard: a header with the customer's profile and avatar, two tappable panels
 * and a grid of function tiles. onStart checks the network and hands the handler to
 * TransferUitl.getPersonInfo. The handler reacts to message 0, which carries the tile list and
 * runs initData, and to message 1, which fills the header from stored preferences. Grid tiles
 * fetch their icons over HTTP on worker threads through getBitmapFromURL and post the results back
 * with runOnUiThread. ClientId is set only by message 1, so tile taps made before that message
 * arrive pass an empty id.
 */
package com.zalsanor.healthapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.javabean.FunctionInfo;
import com.zalsanor.healthapp.utils.BitmapBase;
import com.zalsanor.healthapp.utils.NetworkController;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.utils.TransferUitl;
import com.zalsanor.healthapp.view.CircleImageView;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {
	private GridView grid;
	private Context context;
	public String ClientId = "";
	private LinearLayout _ll_extend_medical_advice;
    /**
     * Shared static number passed by both panel clicks in initData; no code here reads it from
     * preferences.
     */
    public static String phone_num="13800000000";
    private LinearLayout _ll_health_abstract;
	private TextView _tv_person_name;
	private TextView _tv_person_gender;
	private TextView _tv_person_age;
	private TextView _tv_person_address;
	private TextView _tv_person_phoneNum;
	private TextView title_name;
	private CircleImageView _iv_head_img;
	private TextView _iv_head_tv;
	/**
	 * Tile list bound by initData; it starts empty and is replaced only when message 0 carries a
	 * non-null list.
	 */
	ArrayList<FunctionInfo> arrayList = new ArrayList<FunctionInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_activity_main);
		context = this;
		initView();

	}

	Handler handler = new Handler() {
		// Kept across messages, so when Birth has no '-' the age shown is the one from an earlier
		// message, or 0 the first time.
		private int age;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					arrayList = (ArrayList<FunctionInfo>) msg.obj;
				}
				initData();
				break;
			case 1: // 获取用户信息
				ClientId = PreferenceUtils.getPrefString(context, "Customer_ID",
						"");
				_tv_person_name.setText(PreferenceUtils.getPrefString(context, "Customer_Name",
						"姓名不详"));
				String sex=PreferenceUtils.getPrefString(context, "Gender",
						"未获取到");
				// Only the value "2" maps to female; any other value, including the fallback text,
				// shows male.
				if("2".equals(sex)){
					_tv_person_gender.setText("女");
				}else{
					_tv_person_gender.setText("男");
				}
				String year=PreferenceUtils.getPrefString(context, "Birth",
						"未获取到");
				if(year.contains("-")){
					String yearstr[]=year.split("-");
					String str=yearstr[0];
					Calendar d = Calendar.getInstance();
					int nowyear =  d.get(Calendar.YEAR);
					// Only the part before the first '-' is used and is subtracted from the
					// current calendar year, so month and day are ignored and someone whose
					// birthday is still ahead this year shows one year too many.
					age=nowyear-Integer.parseInt(str);					
				}
				_tv_person_age.setText(age+"");
				_tv_person_address.setText(PreferenceUtils.getPrefString(context, "Address",
						"住址不详"));
				_tv_person_phoneNum.setText(PreferenceUtils.getPrefString(context,
						"Phone_Number", "手机号码不详"));
				title_name.setText(PreferenceUtils.getPrefString(context,
						"Customer_Name", "姓名不详")+"的健康数据");
				final String headimage=PreferenceUtils.getPrefString(context,
						"headimage", "");
				// A stored avatar takes one of two routes: a cached Base64 copy decoded on a
				// worker thread and set through runOnUiThread, or, without that copy, the
				// headimage string handed to CircleImageView.
				if(!headimage.equals("")){
					final String headimage64=PreferenceUtils.getPrefString(context,
							"headimage64", "");				
					if(!headimage64.equals("")){
						new Thread(new Runnable() {
							@Override
							public void run() {
								final Bitmap bitmap=BitmapBase.base64ToBitmap(headimage64);
								((Activity) context).runOnUiThread(new Runnable() {
								       @Override
								       public void run() {
								    	   _iv_head_img.setImageBitmap(bitmap);
								       }
								     });
							}
						}).start();												
					}else{
						_iv_head_img.setImageBitmapString(headimage,MainActivity.this);
					}					
				}else{
					// Without an avatar, a coloured circle with text stands in: the text view
					// shows the name minus its first character, and the last remaining character
					// picks the colour.
					_iv_head_tv=(TextView) ((Activity) context).findViewById(R.id._iv_head_tv);
					// The shape resource is set first so that getBackground returns a
					// GradientDrawable whose colour can be changed.
					_iv_head_img.setBackgroundResource(R.drawable.e_shape);
					GradientDrawable drawable = (GradientDrawable) _iv_head_img.getBackground();
					String name=PreferenceUtils.getPrefString(context,"Customer_Name","姓名不详").substring(1);
					_iv_head_tv.setVisibility(View.VISIBLE);
					_iv_head_tv.setText(name);
					// For a three-character name the view shows characters two and three and the
					// colour comes from the third; a one-character name leaves an empty remainder,
					// so the whole name is used for the colour.
					if(name.length()>1){
						name=name.substring(name.length()-1);
					}else if(name.length()==0){
						name=PreferenceUtils.getPrefString(context,"Customer_Name","姓名不详");
					}
					// The URL-encoded bytes minus the '%' signs become hex digits. For example, 明
					// encodes as %E6%98%8E, giving "E698E8E"… more precisely "E6988E", so the
					// colour is #E6988E. Color.parseColor accepts only 6 or 8 digits, so the
					// character must encode to 3 or 4 bytes. An ASCII letter stays unencoded and
					// is rejected; the shape then keeps its own colour.
					String color=URLEncoder.encode(name).replace("%", "");
					try {
						drawable.setColor(Color.parseColor("#"+color)); //设置背景色 
					} catch (IllegalArgumentException e) {
					}
				}			
				break;
			}

		};
	};

	@Override
	protected void onStart() {
		super.onStart();

		// Without a network only a toast appears and the handler receives nothing from here, so
		// the header and grid keep their layout defaults.
		if (!NetworkController.isNetConnecting(this)) {
			Toast.makeText(context, R.string.e_no_network, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Runs on every onStart, so each return to the activity requests the profile again.
			TransferUitl.getPersonInfo(handler, context, "张三", "1", "1993-06-27", "13800000000", "",
					"000000000000", "幸福路", "http://media.example/app/avatar.jpg");

		}
	}

	private void initView() {
		grid = (GridView) findViewById(R.id.grid);
		_ll_extend_medical_advice = (LinearLayout) findViewById(R.id._ll_extend_medical_advice);
		_ll_health_abstract = (LinearLayout) findViewById(R.id._ll_health_abstract);
		_tv_person_name = (TextView) findViewById(R.id._tv_person_name);
		_tv_person_gender = (TextView) findViewById(R.id._tv_person_gender);
		_tv_person_age = (TextView) findViewById(R.id._tv_person_age);
		_tv_person_address = (TextView) findViewById(R.id._tv_person_address);
		_tv_person_phoneNum = (TextView) findViewById(R.id._tv_person_phoneNum);
		title_name = (TextView) findViewById(R.id.title_name);
		_iv_head_img = (CircleImageView) findViewById(R.id._iv_head_img);

	}

	/**
	 * Builds a fresh adapter over the current list; each message 0 runs this again and reattaches
	 * the same two panel listeners.
	 */
	private void initData() {
		GridAdapter adapter = new GridAdapter(arrayList);
		grid.setAdapter(adapter);
		_ll_health_abstract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TransferUitl.showActivity(context, phone_num, 
						TransferUitl.doctorToolActivity);
			}
		});
		_ll_extend_medical_advice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TransferUitl.showExam(context, phone_num);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.e_main, menu);
		return true;
	}

	/**
	 * Blocking image download that returns null on a non-200 status, an exception or an
	 * undecodable body, and shuts the connection manager down in every case; Android forbids
	 * network calls on the UI thread, so it is called from worker threads as in getView.
	 */
	public Bitmap getBitmapFromURL(String imageUrl) {
		HttpGet httpRequest = new HttpGet(imageUrl);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream is = httpEntity.getContent();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Position serves both as the item id and as the key that matches a finished icon download to
	 * its view.
	 */
	class GridAdapter extends BaseAdapter {
		ArrayList<FunctionInfo> arrayList;

		public GridAdapter(ArrayList<FunctionInfo> arrayList) {
			this.arrayList = arrayList;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * grid_view布局包含两个部分，一个ImageView和一个TextView,即图标
		 * 和文字，此处用到了优化方式ViewHolder
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();

				// 第一次加载布局，直接inflate即可
				convertView = LayoutInflater.from(context).inflate(
						R.layout.e_grid_view, parent, false);

				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.image_view);

				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.textView);

				// 将标签放入View
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 进行相应的控件操作
			viewHolder.textView.setText(arrayList.get(position)
					.getFunctionName());
			final ViewHolder holder = viewHolder;
			// The tag records which item the view shows now; when a recycled view is rebound, say
			// from position 2 to position 9, the late download for 2 fails the tag check below and
			// is dropped.
			holder.imageView.setTag(position);
			// 异步加载图片，此处为了取得位置的positon的功能图标的url
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = getBitmapFromURL(arrayList.get(
							position).getFunctionIcon());
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (Integer.valueOf(position).equals(holder.imageView.getTag())) {
								holder.imageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			}).start();
			
			// The listener is replaced on each bind so that it captures the current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// A non-empty URL opens an HTML5 page; the name checks below run
					// independently, so one tile can open both a page and a native screen.
					if (!arrayList.get(position).getFunctionUrl().isEmpty()) {
						TransferUitl.showHtml5(
								context,
								arrayList.get(position).getFunctionUrl(),
								arrayList.get(position).getFunctionName());
					}
					// Exact name matches route to native screens and pass ClientId.
					if (arrayList.get(position).getFunctionName().equals("日常监测")) {
						TransferUitl.showActivity(context, ClientId,
								TransferUitl.healthData);
					}
					if (arrayList.get(position).getFunctionName().equals("影像记录")) {
						TransferUitl.showActivity(context, ClientId,
								TransferUitl.healthRecord);
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public ImageView imageView;
			public TextView textView;
		}
	}
}
