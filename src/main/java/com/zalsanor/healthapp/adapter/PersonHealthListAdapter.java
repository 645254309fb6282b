/*
 * Binds health report attachments to swipeable rows. Each row is a HorizontalScrollView holding a
 * screen-wide content pane followed by an action area with a button. A touch handler snaps a row
 * fully open or closed on release and closes the row touched before, which is tracked in the
 * shared view field. The button calls setRemove on the owning HealthRecordActivity and a tap on
 * the content calls setItemClick, both with the row position.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.HealthRecordActivity;
import com.zalsanor.healthapp.javabean.Attachmentinfo;

import java.util.ArrayList;

public class PersonHealthListAdapter extends BaseAdapter {

	private ArrayList<Attachmentinfo> attachmentinfos;
	private LayoutInflater inflater;
	private HealthRecordActivity mActivity;
	/**
	 * Last row that received a touch, so the next ACTION_DOWN can close that row before handling
	 * the new one.
	 */
	private View view;
	private int mScreentWidth;

	public PersonHealthListAdapter(Context context,HealthRecordActivity healthRecordActivity,
			ArrayList<Attachmentinfo> attachmentinfos, int mScreentWidth) {
		this.attachmentinfos = attachmentinfos;
		this.mScreentWidth = mScreentWidth;
		this.mActivity = healthRecordActivity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return attachmentinfos.size();
	}

	@Override
	public Object getItem(int position) {
		return attachmentinfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.e_item_person_health_data, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_health_data_name = (TextView) convertView
					.findViewById(R.id.tv_health_data_name);
			viewHolder.tv_health_data_date = (TextView) convertView
					.findViewById(R.id.tv_health_data_date);
			viewHolder.tv_health_data_remark_content = (TextView) convertView
					.findViewById(R.id.tv_health_data_remark_content);
			viewHolder.btOne = (Button) convertView.findViewById(R.id.button1);

			viewHolder.action = convertView
					.findViewById(R.id.ll_action);
			viewHolder.hSView = (HorizontalScrollView) convertView
					.findViewById(R.id.hsv);
			viewHolder.content =  convertView
					.findViewById(R.id.ll_content);

			// The content width is set to the passed screen width, so whatever follows it inside
			// the scroll view only appears by scrolling horizontally.
			ViewGroup.LayoutParams lp = viewHolder.content
					.getLayoutParams();
			lp.width = mScreentWidth;

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.btOne.setTag(position);
		viewHolder.content.setTag(position);
		viewHolder.tv_health_data_name.setText(attachmentinfos.get(position).getUpReportName());
		// CreateOn is split on spaces and only its first part is kept, with slashes turned to
		// dashes, so a value of the form "Y/M/D hh:mm" shows as "Y-M-D".
		String[] str =attachmentinfos.get(position).getCreateOn().toString().split(" ");
		String date =str[0].replaceAll("/", "-");
		viewHolder.tv_health_data_date.setText(date);
		viewHolder.tv_health_data_remark_content.setText(attachmentinfos.get(position).getRemark());

		/**
		 * 注册滑动事件，AciontDown触发时，判断是否有item已经处于滑动状态，有则关闭
		 */
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				// There is no break here: after closing the previous row, ACTION_DOWN falls
				// through to the snap logic below and returns true, consuming the event.
				case MotionEvent.ACTION_DOWN:
					if (view != null) {
						ViewHolder viewHolder1 = (ViewHolder) view.getTag();
						viewHolder1.hSView.smoothScrollTo(0, 0);
					}
				case MotionEvent.ACTION_UP:
					// The tag read back is the holder set on convertView, since the listener is
					// attached to that same view.
					ViewHolder viewHolder = (ViewHolder) v.getTag();
					view = v;
					int scrollX = viewHolder.hSView.getScrollX();
					// With an action area 200 px wide, a release at scrollX 80 is below 100 and
					// snaps shut, while a release at 120 scrolls to 200 and shows the whole area.
					int actionW = viewHolder.action.getWidth();

					/**
					 * 如果滑动的大于按钮的一半，全部显示；小于一半，还原
					 */
					if (scrollX < actionW / 2) {
						viewHolder.hSView.smoothScrollTo(0, 0);
					} else {
						viewHolder.hSView.smoothScrollTo(actionW, 0);
					}
					return true;

				// Moves and all other actions return false, so the HorizontalScrollView still
				// scrolls with the finger.
				default:
					break;
				}

				return false;
			}
		});

		// 重置
		if (viewHolder.hSView.getScrollX() != 0)
			viewHolder.hSView.scrollTo(0, 0);
		/**
		 * item click!
		 */
		viewHolder.btOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.setRemove(position);

			}
		});
		
		viewHolder.content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both callbacks pass the bound position and leave it to the activity to decide
				// what a removal or a click does.
				mActivity.setItemClick(position);
				
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_health_data_name,tv_health_data_date,tv_health_data_remark_content;
		private Button btOne;
		public HorizontalScrollView hSView;
		public View action;
		public View content;

	}

}
