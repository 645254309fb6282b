/*
 * Binds medication-use records, held as SeeDoctorInfo objects, to list rows showing person type,
 * date and count with a fixed icon. It follows the same ViewHolder reuse as the visit history list
 * but inflates its own row layout and fills fewer fields. Ids are positions, so an item's id
 * changes if items before it are removed.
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
 * 用药记录列表adapter
 *
 */
public class UseMedicalListAdapter extends BaseAdapter implements ListAdapter {
	private List<SeeDoctorInfo> useMedicalList;
	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局
	private Context context;
		
	public UseMedicalListAdapter(Context context, List<SeeDoctorInfo> useMedicalList) {
		super();
		this.context = context;
		this.useMedicalList = useMedicalList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return useMedicalList.size();
	}

	@Override
	public Object getItem(int position) {
		return useMedicalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Only the four views this row layout fills are cached.
	 */
	class ViewHolder{
		TextView tv_person_type;
		TextView tv_date;
		TextView tv_count;
		ImageView iv_see_doctor_serach;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Lookups happen once per inflated row; recycled rows reach the else branch and reuse the
		// tagged holder.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.e_item_use_medical_record, null);
			holder=new ViewHolder();
			holder.tv_person_type=(TextView) convertView
					.findViewById(R.id.tv_person_type);
			holder.tv_date=(TextView) convertView
					.findViewById(R.id.tv_date);
			holder.tv_count=(TextView) convertView
					.findViewById(R.id.tv_count);
			holder.iv_see_doctor_serach=(ImageView) convertView
					.findViewById(R.id.iv_see_doctor_serach);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}		
		
		holder.tv_person_type.setText(useMedicalList.get(position).getPersonType());
		holder.tv_date.setText(useMedicalList.get(position).getDate());
		// Concatenation turns the count into a String before it is displayed.
		holder.tv_count.setText(useMedicalList.get(position).getCount()+"");
		holder.iv_see_doctor_serach.setImageResource(R.drawable.e_s);
		return convertView;
	}

}
