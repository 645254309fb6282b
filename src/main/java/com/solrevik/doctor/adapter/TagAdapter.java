package com.solrevik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.patient.PatientTag;

import java.util.List;

/**
 * 标签云中的标签按钮，选中的标签用选中背景
 */
public class TagAdapter extends BaseAdapter {
    private final Context context;
    private final List<PatientTag> tags;

    public TagAdapter(Context context, List<PatientTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Button button = new Button(context);
        button.setText(tags.get(position).getName());
        button.setBackgroundResource(tags.get(position).isChecked() ? R.drawable.button_bg : R.drawable.button_un_bg);
        return button;
    }
}
