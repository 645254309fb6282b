/*
 * Shows a fixed layout with no logic of its own; onCreateView inflates it unattached, because the
 * fragment manager adds the returned view to the container.
 */
package com.zalsanor.healthapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrevik.doctor.R;

public class DiseaseManageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.e_fragment_disease_manage, container, false);
	}
}
