/*
 * Shows order cards, each a JSON object holding an "order" object, a "patient" object and a
 * "headImage" URL. The card's buttons are routed to the OrderListCallBack, the chat helper or a
 * phone call. getView picks the card colour, the accept-button label and the accept action from
 * the order's svcType, then fills in the time, title, complaint, expected service time, distance
 * and patient details. getDistance compares the order's lbsX/lbsY with the locX/locY stored in
 * preferences. showDialog asks before placing a call. setListData only swaps the backing list, so
 * the caller must notify the adapter for the rows to change.
 */
package com.solrevik.doctor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.easemob.applib.utils.Js;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.common.OrderListCallBack;
import com.solrevik.doctor.utils.DateTimeUtil;
import com.solrevik.doctor.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {
	private Context mContext;
	private LinearLayout ll_realcontent;
	private OrderListCallBack mCallBack;
	private ImageLoader mImageLoader;
	private LayoutInflater mInflater;
	private List<JSONObject> mOrderList;
	
	/**
	 * Initialises the shared ImageLoader singleton with the default configuration for this context
	 * before any row loads a head image.
	 */
	public OrderListAdapter(OrderListCallBack callBack,Context mContext, List<JSONObject> list) {
		this.mCallBack = callBack;
		this.mContext = mContext;
		this.mOrderList = list;
		//imageloader 配置
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(mContext);
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(configuration);
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The list must not be null; setListData never stores null, so only the constructor
		// argument can break this.
		return mOrderList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setListData(List<JSONObject> list){
		// A null or empty list is ignored and the old rows stay, so this method cannot clear the
		// list.
		if(list == null || list.size() == 0){
			return;
		}else{
			mOrderList = list;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_order_list, null);
			viewHolder.ll_realcontent = (LinearLayout) convertView.findViewById(R.id.ll_realcontent);//展开内容
			viewHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			viewHolder.roundimg_order_photo = (CircleImageView) convertView.findViewById(R.id.roundimg_order_photo);// 用户头像
			viewHolder.img_order_msg = (LinearLayout) convertView.findViewById(R.id.img_order_msg);// 点击咨询
			viewHolder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
			viewHolder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
			viewHolder.tv_order_userinfo = (TextView) convertView.findViewById(R.id.tv_order_userinfo);
			viewHolder.tv_order_item = (TextView) convertView.findViewById(R.id.tv_order_item);
			viewHolder.tv_order_address = (TextView) convertView.findViewById(R.id.tv_order_address);
			viewHolder.tv_order_creattime = (TextView) convertView.findViewById(R.id.tv_order_creattime);
			viewHolder.tv_order_distance = (TextView) convertView.findViewById(R.id.tv_order_distance);
			viewHolder.btn_getorder = (Button) convertView.findViewById(R.id.btn_getorder);
			viewHolder.btn_call = (Button) convertView.findViewById(R.id.btn_call);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String svcType = null;
		try {
			// svcType stays null if the order or the field is missing, and then neither type
			// branch below applies.
			svcType = mOrderList.get(position).getJSONObject("order").getString("svcType");//取icon 背景
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		viewHolder.img_order_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// The chat target is read at tap time from the patient's recMemberId and
					// patientName.
					Js.getInstance().toChat(mOrderList.get(position).getJSONObject("patient").getString("recMemberId"),mOrderList.get(position).getJSONObject("patient").getString("patientName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		viewHolder.btn_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					showDialog(mOrderList.get(position).getJSONObject("patient").getString("mobile"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Cleared first so that a recycled row whose new svcType matches neither branch does not
		// keep the previous row's accept action.
		viewHolder.btn_getorder.setOnClickListener(null);
		// Types 1 and 2 use the red style and report type 1, with orderNo passed as both id and
		// number; for example orderNo A1 gives onOrderInfo(1, A1, A1, position).
		if("1".equals(svcType) || "2".equals(svcType)){
			viewHolder.img_title.setBackgroundResource(R.drawable.red_order_title); //title 背景
			viewHolder.tv_order_title.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHolder.btn_getorder.setText("确认接单");
			viewHolder.btn_getorder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {
						String id = mOrderList.get(position).getJSONObject("order").getString("orderNo");
						mCallBack.onOrderInfo(1, id, id,position);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		// Type 6 uses the blue style and reports demandId as the id and orderNo as the number.
		if("6".equals(svcType)){
			viewHolder.img_title.setBackgroundResource(R.drawable.blue_order_title); //title 背景
			viewHolder.tv_order_title.setTextColor(mContext.getResources().getColor(R.color.blue));
			viewHolder.btn_getorder.setText("接单");
			viewHolder.btn_getorder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {
						String id = mOrderList.get(position).getJSONObject("order").getString("demandId");
						String num = mOrderList.get(position).getJSONObject("order").getString("orderNo");
						mCallBack.onOrderInfo(6, id, num,position);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		// Any JSONException from here on skips the remaining setters for this row, so the recycled
		// view keeps whatever text it had.
		try {
			JSONObject orderObj = new JSONObject();
			orderObj = mOrderList.get(position).getJSONObject("order");
			String headImage = mOrderList.get(position).getString("headImage");
			if(!TextUtils.isEmpty(headImage)){
				mImageLoader.displayImage(headImage, viewHolder.roundimg_order_photo);
			}
			viewHolder.tv_order_time.setText(DateTimeUtil.getStringTime(orderObj.getString("createTime")));
			String title = null;
			String str_servicesItems = orderObj.optString("servicesItems");
			// For every type but 2, servicesItems is a URL-encoded JSON array and only its first
			// item is shown: itemName X with itemMoney.amount 50 gives the title "X  (50元/次)". A
			// missing field comes back as an empty string, which fails to parse and ends binding
			// for the row.
			if(!"2".equals(svcType)) {
				JSONArray servicesItems = new JSONArray(URLDecoder.decode(str_servicesItems));
				String name = servicesItems.getJSONObject(0).getString("itemName");
				String money = servicesItems.getJSONObject(0).getJSONObject("itemMoney").getString("amount");
				 title = name + "  (" + money + "元/次" + ")";
			}else{
				// For type 2 the fixed label is used only when there are no service items;
				// otherwise the title stays null and the view shows no text.
				if(TextUtils.isEmpty(str_servicesItems) || "null".equals(str_servicesItems)){
					title = "上门服务";
				}
			}
			viewHolder.tv_order_title.setText(title);
			viewHolder.tv_order_item.setText(orderObj.getString("complain"));
			viewHolder.tv_order_creattime.setText(DateTimeUtil.getStringTime(orderObj.getString("expectServiceTime")));
			// Tapping the card body passes the order's bizStatus and orderNo to onOrderItemClick.
			viewHolder.ll_realcontent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {
						String bizStatus = mOrderList.get(position).getJSONObject("order").getString("bizStatus");
						String order_No = mOrderList.get(position).getJSONObject("order").getString("orderNo");
						mCallBack.onOrderItemClick(bizStatus, order_No);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			});
			// Cleared before computing, so a row without a distance does not show one left over
			// from a recycled view.
			viewHolder.tv_order_distance.setText("");
			String x = mOrderList.get(position).getJSONObject("order").getString("lbsX");
			String y = mOrderList.get(position).getJSONObject("order").getString("lbsY");
			String dis = getDistance(x, y);
			if(!TextUtils.isEmpty(dis)){
				viewHolder.tv_order_distance.setText(String.format(mContext.getResources().getString(R.string.home_distance), dis));
			}
			if((mOrderList.get(position).getJSONObject("patient")) != null){
				JSONObject patientObj = new JSONObject();
				patientObj = mOrderList.get(position).getJSONObject("patient");
				if(patientObj != null){
					viewHolder.tv_order_address.setText(patientObj.getString("address"));
				}
				String sex;
				// Sex code "1" shows 男; any other value shows 女.
				if(patientObj.getString("sex").equals("1")){
					sex = "男";
				}else{
					sex = "女";
				}
				viewHolder.tv_order_userinfo.setText(patientObj.getString("patientName") + "   "+sex+"   "+DateTimeUtil.getAge(patientObj.getString("bornDay")));
			}
			
		} catch ( JSONException e) {
			e.printStackTrace();
		}
		return convertView;

	}

	static class ViewHolder {
		LinearLayout ll_realcontent;//展开内容
		TextView tv_order_time;
		CircleImageView roundimg_order_photo;
		LinearLayout img_order_msg;
		TextView tv_order_title;
		ImageView img_title;
		TextView tv_order_userinfo;
		TextView tv_order_item;
		TextView tv_order_address;
		TextView tv_order_creattime;
		TextView tv_order_distance;
		Button btn_getorder;
		Button btn_call;
	}
	
	/**
	 * 拨打电话 dialog
	 * @param mobile
	 */
	public void showDialog(final String mobile){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("是否允许拨打电话:" + mobile + "?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call directly rather than opening the dialer, so the app
				// needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ mobile));
				mContext.startActivity(intent);
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	//计算距离 计算用户距离
	public String getDistance(String x,String y){
		// Stays null when either order coordinate is empty or "null", or when no own location is
		// stored; the caller then leaves the distance blank.
		String s = null;
		String s_x = PrefUtil.getString(mContext.getApplicationContext(), "locX", "");
		String s_y = PrefUtil.getString(mContext.getApplicationContext(), "locY", "");
		if(!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y) && !TextUtils.isEmpty(s_x) && !TextUtils.isEmpty(s_y)
				&& !("null".equals(x)) && !("null".equals(y))) {
			LatLng p1 = new LatLng(Double.valueOf(s_x), Double.valueOf(s_y));
			LatLng p2 = new LatLng(Double.valueOf(x), Double.valueOf(y));
			double distance = DistanceUtil.getDistance(p1, p2);
			// DistanceUtil gives metres, and dividing by 1000 then flooring yields whole
			// kilometres as a double string; for example 3456 m gives "3.0".
			s = String.valueOf(Math.floor(distance / 1000));
		}
		return s;
	}

}
