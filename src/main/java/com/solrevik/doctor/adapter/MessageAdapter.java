/*
 * Binds a list of push-message JSON objects to rows that show a title and text, with the titles of
 * unread messages in bold. Read state comes from the record JPushManager stores for each item's
 * msgId, looked up in getMsgReadStatus. getView uses that state for the title style. On a row tap
 * it also marks an unread message read, then passes the decoded pushExtra type and bid to the
 * callback. The list is held by reference, so getCount follows later changes to the caller's list.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.common.MessageAdapterCallBack;
import com.solrevik.doctor.common.PushMessage;
import com.solrevik.doctor.manager.JPushManager;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter {
	private MessageAdapterCallBack mCallBack;
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<JSONObject> mList = new ArrayList<JSONObject>();
	
	@SuppressWarnings("unchecked")
	public MessageAdapter(MessageAdapterCallBack callBack,Context context, ArrayList<JSONObject> list) {
		mInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCallBack = callBack;
		mContext = context;
		// The caller's list is stored as given; a null list gives a count of zero.
		mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate( R.layout.item_msg_listview, parent, false);
			holder = new ViewHolder();
			holder.rl_friend = (LinearLayout) convertView.findViewById(R.id.rl_friend);
			holder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
			holder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// The listener is set on every bind, new or recycled, so it always captures the
			// current position rather than an earlier row's.
			holder.rl_friend.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {
						JSONObject obj = new JSONObject(mList.get(position).toString());
						// pushExtra holds URL-encoded JSON, so it is decoded before parsing; a
						// missing type or bid key throws, and then neither the status update nor
						// the callback happens.
						JSONObject pushExtra = new JSONObject(URLDecoder.decode(obj.getString("pushExtra")));
						String type = pushExtra.getString("type");
						String bid = pushExtra.getString("bid");
						// Only a message whose stored status is 0 is marked; read (1) and unknown
						// (-1) messages go straight to the callback.
						if(getMsgReadStatus(position) == 0){
							JPushManager.getInstance().updateMsgStatusByNoid(Long.valueOf(mList.get(position).getString("msgId")));
						}
						mCallBack.onAdaperCallBack(type, bid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			holder.tv_msg_title.setText(mList.get(position).getString("pushTitle"));
			// Bold only for status 0; read and unknown messages get normal weight, which also
			// resets the style a recycled row had.
			if(getMsgReadStatus(position) == 0){
				holder.tv_msg_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); 
			}else{
				holder.tv_msg_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
			holder.tv_msg_content.setText(mList.get(position).getString("pushText"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
		
	}

									
	static class ViewHolder {		
		LinearLayout rl_friend;
		TextView tv_msg_title;
		TextView tv_msg_content;
	}
	
	//判断消息已读/未读 
	public int getMsgReadStatus(int pos){
		// Returns 0 or 1 from the stored message, and -1 when msgId is absent, empty or the
		// literal "null", when no record is stored, or when the stored status is any other value.
		int status = -1;
		String msgId = null;
		try {
			msgId = mList.get(pos).getString("msgId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(msgId) && !msgId.equals("null")){
			PushMessage msg = JPushManager.getInstance().queryDataByNoId(Long.valueOf(msgId));
			if(msg != null){
				if(msg.getStatus() == 0){
					status = 0;
				}else if(msg.getStatus() == 1){
					status = 1;
				}
			}
		}
		return status;
	}
	
	
}
