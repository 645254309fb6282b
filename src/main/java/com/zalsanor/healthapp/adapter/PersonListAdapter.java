/*
 * Binds a list of patient records to list rows, one inflated row per item showing name, gender,
 * age, address and phone. The framework calls getCount to size the list and getView for each
 * visible position. getView reuses recycled rows through a ViewHolder cached in the row's tag.
 */
package com.zalsanor.healthapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.javabean.PersonListItemInfo;

import java.util.ArrayList;

/**
 * 就诊人列表adapter
 *
 */
public class PersonListAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局
	private Context context;
	/**
	 * Held by reference, so the adapter shows whatever the caller's list contains when rows are
	 * next drawn.
	 */
	private ArrayList<PersonListItemInfo> list;

	public PersonListAdapter(Context context, ArrayList<PersonListItemInfo> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches the five text views of one row so findViewById runs only when a row is first
	 * inflated.
	 */
	class ViewHolder {
		private TextView _tv_person_name;
		private TextView _tv_person_gender;
		private TextView _tv_person_age;
		private TextView _tv_person_address;
		private TextView _tv_person_phoneNum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row exists, so a new row is inflated and its holder
		// stored as the tag; otherwise the tag set here is read back.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.e_item_person_lsit, null);

			holder._tv_person_name = (TextView) convertView
					.findViewById(R.id._tv_person_name);
			holder._tv_person_gender = (TextView) convertView
					.findViewById(R.id._tv_person_gender);
			holder._tv_person_age = (TextView) convertView
					.findViewById(R.id._tv_person_age);
			holder._tv_person_address = (TextView) convertView
					.findViewById(R.id._tv_person_address);
			holder._tv_person_phoneNum = (TextView) convertView
					.findViewById(R.id._tv_person_phoneNum);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder._tv_person_name.setText(list.get(position).getPatientName());
		holder._tv_person_gender.setText(list.get(position).getSex());
		holder._tv_person_age.setText(list.get(position).getAge());
		holder._tv_person_address.setText(list.get(position).getAddress());
		holder._tv_person_phoneNum.setText(list.get(position).getMobile());
		return convertView;
	}

}
