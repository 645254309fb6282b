/*
 * Edits one patient's remark and tag set. getTask loads the remark, the patient's tags and all
 * available tags into two three-column grids, and onClick saves the current remark and selected
 * tags. Both grids use TagAdapter, whose clicks go to toggleTag; toggleTag keeps the selected list
 * and the checked state of the all-tags list in step by matching tags with equals. Statuses 0 and
 * 1 use the doctor endpoints, and any other status uses the organization endpoints with a type of
 * 1 or 2.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.patientmanage.data.PatTagsResult;
import com.solrevik.doctor.activity.doctor.patientmanage.data.TagInfo;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;

/**
 * 患者备注与标签：common_model 为患者 id，user_manage_status 同患者信息页
 */
public class PatientNotesTagActivity extends BaseRequestActivity implements View.OnClickListener {

    RecyclerView mSelectRecyclerView;
    RecyclerView mAllRecyclerView;
    EditText mTagName;
    Button mSaveBtn;

    String patientId;
    int manageStatus;
    TagAdapter selectedAdapter, allAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_notes_tag;
    }

    @Override
    public void initView() {
        setToolbarTitle("备注和标签");
        setBackIvStyle(false);
        // This is the dialog the save request shows through its Action0, so it must exist before
        // onClick runs.
        loadingDialog = new LoadingDialog(this);
        patientId = getIntent().getStringExtra("common_model");
        manageStatus = getIntent().getIntExtra("user_manage_status", 0);
        mSelectRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAllRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        selectedAdapter = new TagAdapter(R.layout.activity_tag_add_tag_model);
        allAdapter = new TagAdapter(R.layout.activity_tag_add_tag_model);
        mSelectRecyclerView.setAdapter(selectedAdapter);
        mAllRecyclerView.setAdapter(allAdapter);
    }

    @Override
    public void initAction() {
        mSaveBtn.setOnClickListener(this);
        getTask();
    }

    /**
     * 状态 0、1 查医生的患者，其余查机构客户（2 为类型 1，其余为类型 2）
     */
    @Override
    public void getTask() {
        MedicalApi medicalApi = (MedicalApi) api;
        Observable observable;
        if (manageStatus == 0 || manageStatus == 1) {
            observable = medicalApi.queryPatRemarkAndTags(UserSession.getCurrentUser(this), patientId, UserSession.getUserToken(this));
        } else {
            observable = medicalApi.queryOrgPatRemarkAndTags(UserSession.getCurrentUser(this), patientId, manageStatus == 2 ? 1 : 2, UserSession.getUserToken(this));
        }
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener<PatTagsResult>() {
            @Override
            public void onNext(PatTagsResult result) {
                // A null result leaves the remark and both grids as they were.
                if (result == null) {
                    return;
                }
                mTagName.setText(result.getShowName());
                // Both lists are cleared first, so a repeated load replaces their contents rather
                // than appending to them.
                selectedAdapter.clearAll();
                allAdapter.clearAll();
                if (result.getQueryPatTags() != null) {
                    for (TagInfo tag : result.getQueryPatTags()) {
                        // Every tag the patient already has is shown checked; the value returned
                        // by setChecked is what gets added.
                        selectedAdapter.addItem(tag.setChecked(true));
                    }
                }
                if (result.getQueryDocAllPatTags() != null) {
                    for (TagInfo tag : result.getQueryDocAllPatTags()) {
                        // A tag in the full list is checked only if an equal tag is already
                        // selected; for example, selected {A} and all {A, B} give A checked and B
                        // unchecked.
                        allAdapter.addItem(tag.setChecked(indexOf(selectedAdapter, tag) > -1));
                    }
                }
                selectedAdapter.notifyDataSetChanged();
                allAdapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Names and ids are collected in one pass over the selected list, so the i-th name and the
        // i-th id always belong to the same tag.
        List<String> names = new ArrayList<>();
        List<String> tagIds = new ArrayList<>();
        for (int i = 0; i < selectedAdapter.getItemCount(); i++) {
            names.add(selectedAdapter.getItem(i).getTagName());
            tagIds.add(selectedAdapter.getItem(i).getTagId());
        }
        MedicalApi medicalApi = (MedicalApi) api;
        // The remark is trimmed, so a remark made only of spaces is sent as an empty string.
        String remark = mTagName.getText().toString().trim();
        Observable observable;
        if (manageStatus == 0 || manageStatus == 1) {
            observable = medicalApi.updatePatientRemark(patientId, remark, UserSession.getCurrentUser(this), UserSession.getUserToken(this), names, tagIds);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("userId", UserSession.getCurrentUser(this));
            map.put("patId", patientId);
            map.put("remark", remark);
            // Status 2 maps to type 1 and any other non-patient, non-fan status maps to type 2,
            // the same mapping getTask uses.
            map.put("type", manageStatus == 2 ? 1 : 2);
            map.put("token", UserSession.getUserToken(this));
            observable = medicalApi.updateOrgPatRemark(map, names, tagIds);
        }
        // The extra Action0 shows the loading dialog; the onNext callback toasts, returns
        // RESULT_OK and closes the screen.
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(PatientNotesTagActivity.this, "保存成功");
                setResult(RESULT_OK);
                finish();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    /**
     * 已选标签点击即移除，全部标签点击切换是否选中
     */
    class TagAdapter extends RecyclerAdapter<TagInfo> {

        public TagAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void onBindData(RecyclerViewHolder holder, int position, final TagInfo item) {
            CheckBox checkBox = (CheckBox) holder.findViewById(R.id.checkbox);
            checkBox.setText(item.getTagName());
            checkBox.setChecked(item.isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleTag(item);
                }
            });
        }
    }

    /**
     * Flips one tag between selected and unselected, matching by equals in both lists. If the
     * selected list holds the tag, its index there goes to notifyRemoved and the equal tag in the
     * full list is unchecked. Otherwise the tag is added to the selected list as checked, and the
     * equal tag in the full list is checked. For example, tapping an unchecked B in the full list
     * adds B to the selected grid and checks B in both.
     */
    private void toggleTag(TagInfo tag) {
        int index = indexOf(allAdapter, tag);
        if (indexOf(selectedAdapter, tag) > -1) {
            selectedAdapter.notifyRemoved(indexOf(selectedAdapter, tag));
            if (index > -1) {
                allAdapter.getItem(index).setChecked(false);
            }
        } else {
            selectedAdapter.addItem(tag.setChecked(true));
            if (index > -1) {
                allAdapter.getItem(index).setChecked(true);
            }
        }
        // Both grids are refreshed on every toggle, since either list's state may have changed.
        selectedAdapter.notifyDataSetChanged();
        allAdapter.notifyDataSetChanged();
    }

    /**
     * Scans linearly, comparing with equals, and returns the first matching position, or -1 when
     * the tag is absent, so duplicates resolve to the earliest one.
     */
    private int indexOf(TagAdapter adapter, TagInfo tag) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).equals(tag)) {
                return i;
            }
        }
        return -1;
    }
}
