package com.solrevik.doctor.view.patient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.data.account.HosptitalInfoData;

import java.util.ArrayList;

/**
 * 患者的一类记录（就诊或随访笔记）：标题和内容的列表，refresh 时重新加载
 */
public class PatientRecordView implements ResponseListener {
    private final Context context;
    private final int patientId;
    private final String kind;
    private final ListView listView;
    private final RequestManager requestManager;
    private ArrayList<BasicInfo> records = new ArrayList<>();

    public PatientRecordView(Context context, int patientId, String kind) {
        this.context = context;
        this.patientId = patientId;
        this.kind = kind;
        listView = new ListView(context);
        listView.setAdapter(adapter);
        requestManager = new RequestManager(this, true);
    }

    public View getView() {
        return listView;
    }

    public void refresh() {
        requestManager.requestPatientRecords(patientId, kind);
    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        if (status == 0 && type == RequestManager.PATIENT_RECORDS) {
            HosptitalInfoData data = (HosptitalInfoData) ResponseParser.parse(type, response);
            if (data != null && data.getList() != null) {
                records = data.getList();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
            textView.setPadding(30, 24, 30, 24);
            textView.setText(records.get(position).getTitle() + "\n" + records.get(position).getContent());
            return textView;
        }
    };
}
