/*
 * Builds a vertical column of four text rows (name, group, crowd, diagnosis tags) and keeps the
 * last patient passed to setPatientDetailInfo. The three lower rows start picker activities for a
 * result on the host activity. Each passes the patient's timestamp as the patient id and the
 * matching list as extra data. Clicks do nothing until setPatientDetailInfo has run. The setters
 * only change row text, so the host can update one row after a picker returns without reloading
 * the patient.
 */
package com.solrevik.doctor.view.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.activity.secondpage.DoctorInfoTagActivity;
import com.solrevik.doctor.activity.secondpage.PatientGroupManagerActivity;
import com.solrevik.doctor.data.patient.PatientDetailInfo;

/**
 * 患者资料页：姓名、简况，以及分组、人群、诊断标签三行，点击后打开对应的选择页
 * （分组 19、人群 20、诊断标签 5，结果由患者页交回 setGroup、setPeopleTag、setDoctorInfoTag）
 */
public class PatientProfileView {
    private final Activity activity;
    private final LinearLayout layout;
    private final TextView nameView;
    private final TextView groupView;
    private final TextView peopleTagView;
    private final TextView doctorInfoTagView;
    private PatientDetailInfo patient;

    public PatientProfileView(Activity activity) {
        this.activity = activity;
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 20, 30, 20);
        // Rows appear in call order, so these four lines fix the top-to-bottom order.
        nameView = addRow();
        groupView = addRow();
        peopleTagView = addRow();
        doctorInfoTagView = addRow();
        groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(1, 19);
            }
        });
        peopleTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(2, 20);
            }
        });
        doctorInfoTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patient == null) {
                    return;
                }
                Intent intent = new Intent(activity, DoctorInfoTagActivity.class);
                // Sends the timestamp as patientid, the same way pick does.
                intent.putExtra("patientid", patient.getTimestamp());
                intent.putExtra("baseinfo_list_data", patient.getPrescriptions());
                intent.putExtra("biling_lable_data", patient.getTags());
                activity.startActivityForResult(intent, 5);
            }
        });
    }

    private TextView addRow() {
        TextView row = new TextView(activity);
        row.setPadding(0, 20, 0, 20);
        layout.addView(row);
        return row;
    }

    /**
     * 分组（mode 1）或人群（mode 2）的选择页
     */
    private void pick(int mode, int requestCode) {
        if (patient == null) {
            return;
        }
        Intent intent = new Intent(activity, PatientGroupManagerActivity.class);
        intent.putExtra("classtypeContent", mode);
        intent.putExtra("patientid", patient.getTimestamp());
        // Mode 1 sends the patient's groups; any other mode sends its crowds.
        intent.putExtra("baseinfo_list_data", mode == 1 ? patient.getGroups() : patient.getCrowds());
        activity.startActivityForResult(intent, requestCode);
    }

    public View getView() {
        return layout;
    }

    /**
     * patient must not be null, since its getters are called right away. The name row shows
     * content, two spaces, then title.
     */
    public void setPatientDetailInfo(PatientDetailInfo patient) {
        this.patient = patient;
        nameView.setText(patient.getContent() + "  " + patient.getTitle());
        setGroup(patient.getGroupName());
        setPeopleTag(patient.getCrowdName());
        setDoctorInfoTag(patient.getTags());
    }

    /**
     * String concatenation renders a null value as the text null.
     */
    public void setGroup(String group) {
        groupView.setText("分组：" + group);
    }

    public void setPeopleTag(String peopleTag) {
        peopleTagView.setText("人群：" + peopleTag);
    }

    public void setDoctorInfoTag(String doctorInfoTag) {
        doctorInfoTagView.setText("诊断：" + doctorInfoTag);
    }
}
