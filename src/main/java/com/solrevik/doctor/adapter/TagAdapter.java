/*
 * Shows each patient tag as a button labelled with its name, using the selected background when
 * the tag is checked and the unselected one otherwise.
 */
package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.patient.PatientTag;

import java.util.List;

/**
 * 标签云中的标签按钮，选中的标签用选中背景
 */
public class TagAdapter extends ZkBaseAdapter<PatientTag> {

    public TagAdapter(Context context, List<PatientTag> tags) {
        super(context, tags);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Button button = new Button(getContext());
        button.setText(getData(position).getName());
        // The background is recomputed on every getView, so a tag's look follows its isChecked
        // flag whenever the list redraws.
        button.setBackgroundResource(getData(position).isChecked() ? R.drawable.button_bg : R.drawable.button_un_bg);
        return button;
    }
}
