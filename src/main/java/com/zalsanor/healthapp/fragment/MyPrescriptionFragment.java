/*
 * Shows a fixed expandable list of three prescription sections; each has an icon, a label and one
 * block of text. onActivityCreated looks up the list view, then initData sets an adapter built on
 * groupData and childData, and after that clears and refills those two lists.
 */
package com.zalsanor.healthapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.adapter.MyFrescriptionFragmentAdapter;
import com.zalsanor.healthapp.javabean.MyPrescriptionTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPrescriptionFragment extends Fragment {

	private View view;
	private Context context;
	private ExpandableListView _elv_my_prescription;
	/**
	 * Parallel lists: childData.get(i) holds the single child of groupData.get(i) under the key
	 * Child1, and each group stores its title under the key title.
	 */
	List<Map<String, MyPrescriptionTitle>> groupData = new ArrayList<Map<String, MyPrescriptionTitle>>();
	List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	MyPrescriptionTitle title1 = new MyPrescriptionTitle(R.drawable.e_med_1,
			"药品");
	MyPrescriptionTitle title2 = new MyPrescriptionTitle(R.drawable.e_med_2,
			"检查");
	MyPrescriptionTitle title3 = new MyPrescriptionTitle(R.drawable.e_med_3,
			"处置");
	/**
	 * The order of this array sets the group order, and it pairs by index with the texts in
	 * initData.
	 */
	MyPrescriptionTitle title[] = { title1, title2, title3 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.e_fragment_my_prescription, container,
				false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so the field lists survive while
		// onActivityCreated runs again for the new activity and initData refills them.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
		context = getActivity();
		initView();
		initData();
	}

	private void initView() {
		_elv_my_prescription = (ExpandableListView) view
				.findViewById(R.id._elv_my_prescription);
	}

	private void initData() {
		MyFrescriptionFragmentAdapter mffa = new MyFrescriptionFragmentAdapter(
				context, groupData, childData);
		_elv_my_prescription.setAdapter(mffa);
		_elv_my_prescription.setGroupIndicator(null);
		_elv_my_prescription.setDivider(null);
		_elv_my_prescription.setSelector(R.color.e_transparent);
		String[] s = new String[] { "1.AAAAAAAAAAAAAAAAAAAAAAAAAAAAA\nAAAAAAAAAAAAAAAAAAAAAAAAAAAAA\nAAAAAAAAAAAAAAAAAA",
				"2.BBBBBBBBBBBBBBBBBBBBBBBBBBBBB\nBBBBBBBBBBBBBBBBBBBBBBBBBBBBB\nBBBBBBBBBBBBBBBBBB",
				"3.CCCCCCCCCCCCCCCCCCCCCCCCCCCCC\nCCCCCCCCCCCCCCCCCCCCCCCCCCCCC\nCCCCCCCCCCCCCCCCCC", };

		// Clearing first keeps each list at three entries when this runs again after a
		// configuration change, because the retained fields keep their earlier contents.
		groupData.clear();
		childData.clear();
		// The bound 3 must match the length of both title and s. Extra entries in either are
		// ignored, and fewer than three throw.
		for (int i = 0; i < 3; i++) {
			Map<String, MyPrescriptionTitle> curGroupMap = new HashMap<String, MyPrescriptionTitle>();
			curGroupMap.put("title", title[i]);
			groupData.add(curGroupMap);
			List<Map<String, String>> children = new ArrayList<Map<String, String>>();
			Map<String, String> curChildMap = new HashMap<String, String>();
			curChildMap.put("Child1", s[i]);
			children.add(curChildMap);
			childData.add(children);
		}
	}
}
