/*
 * Binds visit history records to list rows showing person type, date, diagnosis, state and count,
 * plus a fixed search icon. getItem returns the record at a position, and getItemId uses the
 * position itself as the id. getView inflates a row only when no recycled view is passed, and
 * otherwise reuses the ViewHolder kept in the view's tag.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.javabean.SeeDoctorInfo;

import java.util.List;

/**
 * 就诊 历史
 *
 */
public class SeeDoctorListAdapter extends BaseAdapter implements ListAdapter {
	private List<SeeDoctorInfo> seeDoctorlist;
	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局
	private Context context;
		
	public SeeDoctorListAdapter(Context context, List<SeeDoctorInfo> seeDoctorlist) {
		super();
		this.context = context;
		this.seeDoctorlist = seeDoctorlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return seeDoctorlist.size();
	}

	@Override
	public Object getItem(int position) {
		return seeDoctorlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds one row's views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder{
		TextView tv_person_type;
		TextView tv_date;
		TextView tv_diagnose;
		TextView tv_state;
		TextView tv_count;
		ImageView iv_see_doctor_serach;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and looked up. The holder is attached with setTag so the else
		// branch can recover it when the framework passes this view back.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.e_item_see_doctor_record, null);
			holder=new ViewHolder();
			holder.tv_person_type=(TextView) convertView
					.findViewById(R.id.tv_person_type);
			holder.tv_date=(TextView) convertView
					.findViewById(R.id.tv_date);
			holder.tv_diagnose=(TextView) convertView
					.findViewById(R.id.tv_diagnose);
			holder.tv_state=(TextView) convertView
					.findViewById(R.id.tv_state);
			holder.tv_count=(TextView) convertView
					.findViewById(R.id.tv_count);
			holder.iv_see_doctor_serach=(ImageView) convertView
					.findViewById(R.id.iv_see_doctor_serach);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}		
		
		holder.tv_person_type.setText(seeDoctorlist.get(position).getPersonType());
		holder.tv_date.setText(seeDoctorlist.get(position).getDate());
		holder.tv_diagnose.setText(seeDoctorlist.get(position).getDiagnose());
		holder.tv_state.setText(seeDoctorlist.get(position).getState());
		// Concatenation converts the count to a String so setText receives text.
		holder.tv_count.setText(seeDoctorlist.get(position).getCount()+"");
		// The icon is set on every bind, so a recycled row always shows the same drawable.
		holder.iv_see_doctor_serach.setImageResource(R.drawable.e_s);
		return convertView;
	}	

}
