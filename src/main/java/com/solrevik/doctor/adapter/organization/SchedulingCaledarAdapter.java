/*
 * Builds the view for one day cell when a calendar asks its DayViewFactory. It reuses convertView
 * when one is passed and inflates calendar_item otherwise. The day number is coloured by
 * sortIndex, and a second label shows the schedule's work type in one of two resource colours.
 */
package com.solrevik.doctor.adapter.organization;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.calendar.DayViewFactory;
import com.solrevik.doctor.view.calendar.Schedule;

public class SchedulingCaledarAdapter implements DayViewFactory {
	Context mContext;
	public SchedulingCaledarAdapter(Context context) {
		mContext = context;
	}
	@Override
	public View getView(View convertView, ViewGroup viewGroup, Schedule schedule) {
		if (convertView == null) {
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calendar_item, null);
		}

		TextView chinaTextView = (TextView) convertView.findViewById(R.id.chinaText);
		TextView calendarTextView = (TextView) convertView.findViewById(R.id.text);
		calendarTextView.setText("" + schedule.day);


		// A nonzero sortIndex gets the lighter grey and zero gets the darker one; for example,
		// sortIndex 0 yields 0xff444444.
		if(schedule.sortIndex != 0) {
			calendarTextView.setTextColor(0xff9299a1);

		}
		else {
			calendarTextView.setTextColor(0xff444444);
		}


		// TextUtils.equals is null-safe, so a null work type takes the else branch, shows empty
		// text, and uses the left_button_color colour.
		if(TextUtils.equals(schedule.getWorkType(), "暂无")) {
			chinaTextView.setText("暂无");
			chinaTextView.setTextColor(mContext.getResources().getColor(R.color.btn_setclock_normal));
		}
		else {
			chinaTextView.setText(schedule.getWorkType());
			chinaTextView.setTextColor(mContext.getResources().getColor(R.color.left_button_color));
		}



		return convertView;
	}
}
