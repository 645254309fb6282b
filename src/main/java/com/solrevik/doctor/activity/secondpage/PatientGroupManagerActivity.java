/*
 * Lets a doctor pick or manage a list of BasicInfo items, with its behaviour set by the integer
 * extra "classtypeContent" stored in entryType. initViews chooses where the list comes from. The
 * default, 0 or any unlisted value, fetches the doctor's groups, 5 and 6 fetch lists through
 * RequestManager, and 1 to 4 take a serialized list from the launching intent. Taps arrive through
 * ArticleActionListener callbacks from PatientGroupAdapter and go out as RequestManager calls.
 * onResponse then either updates groupList or returns the choice to the caller, and selectedInfo
 * and selectedGroupId carry the tapped item from the click to the response that needs it.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.PatientGroupAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.patient.PatientInfoDatas;
import com.solrevik.doctor.view.dialog.AlertDialogBuilder;
import com.solrevik.doctor.view.listener.ArticleActionListener;

import java.util.ArrayList;

/**
 * 患者分组管理页面
 */
public class PatientGroupManagerActivity extends BaseSolrevikActivity
        implements View.OnClickListener, ResponseListener, ArticleActionListener {

    private ListView listView; // 患者列表
    /**
     * Backing list for every adapter built here; each adapter is constructed with this list, so
     * the positions the adapter callbacks pass in index into it.
     */
    private ArrayList<BasicInfo> groupList;
    private PatientGroupAdapter groupAdapter;
    private RequestManager requestManager;
    /**
     * Filled only for entry types 1 and 2 by loadGroupDataWithPatient; it keeps its default of 0
     * otherwise.
     */
    private int patientId; // 患者ID
    /**
     * Set on each item tap and read later in onResponse to put the chosen item's content into the
     * result intent, so the modify branches rely on a tap having happened first.
     */
    private BasicInfo selectedInfo; // 选中项
    /**
     * Besides 1 and 2, values 3 and 4 pick a fee, 5 and 6 return a choice without sending a
     * request, and any other value, including the default 0, opens the editable group list.
     */
    private int entryType = 0;  //分组进入类型   1,所在分组   2,所在人群
    /**
     * Shown while a list request is pending; each place that shows it first dismisses a dialog
     * still open, so only one is tracked.
     */
    private Dialog loadingDialog;

    private static final String TAG = PatientGroupManagerActivity.class.getSimpleName();

    @Override
    public void initViews() {
        setContentView(R.layout.patient_group_manager);

        // A missing extra gives 0, which falls to the final else branch and the group manager
        // view.
        entryType = getIntent().getIntExtra("classtypeContent", 0);

        groupList = new ArrayList<BasicInfo>();
        listView = (ListView) findViewById(R.id.patient_listview);
        requestManager = new RequestManager(this, true);

        // Entry 5 is a department choice; the default-group row and the add row are hidden because
        // the list is only for picking.
        if (entryType == 5){
            showTitleOnly("科室选择");
            findViewById(R.id.default_type).setVisibility(View.GONE);
            findViewById(R.id.add_group_layout).setVisibility(View.GONE);

            // Here the "patientid" extra is read as an int and passed as the list id, while
            // entries 1 and 2 read the same key as a long.
            int departmentListId = getIntent().getIntExtra("patientid", 0);

            requestManager.requestDepartmentList(departmentListId);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtil.createLoadingDialog(
                    this, getResources().getString(R.string.patient_group_data_load));
            loadingDialog.show();
        }else if (entryType == 6){
            showTitleOnly("职称选择");
            findViewById(R.id.default_type).setVisibility(View.GONE);
            findViewById(R.id.add_group_layout).setVisibility(View.GONE);

            int patientId = getIntent().getIntExtra("patientid", 0);

            // A zero id fetches the general list and any other value the patient-specific one;
            // both answers arrive in onResponse as list types.
            if (patientId == 0){
                requestManager.requestDutiesList();
            }else {
                requestManager.requestPatientDutiesList();
            }


            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtil.createLoadingDialog(
                    this, getResources().getString(R.string.patient_group_data_load));
            loadingDialog.show();
        }else if (entryType == 1) {
            showTitleOnly(getString(R.string.mem_info_suozaifengzu));
            loadGroupDataWithPatient();
        } else if (entryType == 2) {
            showTitleOnly(getString(R.string.patient_renqun_tag));
            loadGroupDataWithPatient();
        }else if (entryType == 3){
            showTitleOnly(getString(R.string.updoor_feer_string));

            loadGroupData();
        } else if (entryType == 4){
            showTitleOnly(getString(R.string.updoor_feer_string));

            loadGroupData();
        } else {
            // Default entry shows the doctor's own groups, identified by AppConfig.doctorId, and
            // leaves the add row visible.
            showTitleOnly(getString(R.string.patient_manager_text));
            requestManager.requestPatientGroups(AppConfig.doctorId);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtil.createLoadingDialog(
                    this, getResources().getString(R.string.patient_group_data_load));
            loadingDialog.show();
        }

    }

    /**
     * Reads the patient id as a long extra and narrows it to int; the caller must supply an
     * ArrayList of BasicInfo under "baseinfo_list_data".
     */
    private void loadGroupDataWithPatient() {
        patientId = (int) getIntent().getLongExtra("patientid", 0);
        groupList = (ArrayList<BasicInfo>) getIntent().
                getSerializableExtra("baseinfo_list_data");
        groupAdapter = new PatientGroupAdapter(this, groupList, entryType);
        groupAdapter.setActionListener(this);
        listView.setAdapter(groupAdapter);
        findViewById(R.id.default_type).setVisibility(View.GONE);
        findViewById(R.id.add_group_layout).setVisibility(View.GONE);
    }

    /**
     * Same as loadGroupDataWithPatient but without a patient id, because the fee requests send
     * only the doctor id.
     */
    private void loadGroupData() {
        groupList = (ArrayList<BasicInfo>) getIntent().
                getSerializableExtra("baseinfo_list_data");
        groupAdapter = new PatientGroupAdapter(this, groupList, entryType);
        groupAdapter.setActionListener(this);
        listView.setAdapter(groupAdapter);
        findViewById(R.id.default_type).setVisibility(View.GONE);
        findViewById(R.id.add_group_layout).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // 返回按钮
        returnLayout.setOnClickListener(this);
        // Registered for every entry type, but only the default type leaves the add row visible to
        // be tapped.
        findViewById(R.id.add_group_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_title_return: // 返回按钮
                finish();
                break;
            case R.id.add_group_layout: // 新增分组
                showAddGroupDialog();
                break;
        }
    }

    /**
     * Entries 1 to 4 send a change request and wait for onResponse to close the screen; 5 and 6
     * return the choice at once. In each case the item's timestamp, narrowed to int, is the id
     * used.
     */
    @Override
    public void onGroupItemClick(int position) {
        selectedInfo = groupList.get(position);

        if (entryType == 1) { // 患者分组界面，点击分组请求
            requestManager.modifyPatientGroup(AppConfig.doctorId,
                    (int) groupList.get(position).getTimestamp(), patientId);
        } else if (entryType == 2) { // 患者分组界面，点击人群请求
            requestManager.modifyPatientCrowd(AppConfig.doctorId,
                    (int) groupList.get(position).getTimestamp(), patientId);
        } else if (entryType == 3){
            requestManager.modifyConsultFee(AppConfig.doctorId,
                    (int) groupList.get(position).getTimestamp());
        } else if (entryType == 4){
            requestManager.modifyUpdoorFee(AppConfig.doctorId,
                    (int) groupList.get(position).getTimestamp());
        } else if (entryType == 5){
            // Reuses the launching intent as the result, adding the chosen text and the timestamp
            // as a long under "key_result".
            Intent intent = getIntent();
            intent.putExtra("content_result", selectedInfo.getContent());
            intent.putExtra("key_result", selectedInfo.getTimestamp());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (entryType == 6){
            Intent intent = getIntent();
            intent.putExtra("content_result", selectedInfo.getContent());
            intent.putExtra("key_result", selectedInfo.getTimestamp());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showDeleteConfirm(final int position) {
        final Dialog confirmDialog = buildConfirmDialog(this,
                // 点击确定按钮监听事件
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the request because the DELETE_GROUP response carries no
                        // position and the handler finds the row to drop by this id.
                        selectedGroupId = (int) groupList.get(position).getTimestamp();
                        requestManager.deletePatientGroup(AppConfig.doctorId, (int) groupList.get(position).getTimestamp());
                        dialog.dismiss();
                    }
                },
                // 点击取消按钮监听事件
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (confirmDialog != null) {
            confirmDialog.show();
        }
    }

    @Override
    public void onModifyName(int position) {
        showModifyGroupDialog(position);
    }

    /**
     * 生成自定义对话框：确认框
     *
     * @param confirmListener 点击确定按钮监听事件
     * @param cancelListener  点击取消按钮监听事件
     * @return 返回生成的对话框对象
     */
    private Dialog buildConfirmDialog(Context context, DialogInterface.OnClickListener confirmListener,
                                      DialogInterface.OnClickListener cancelListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(context.getString(R.string.button_confirm_clear_tile))
                .setIcon(0)
                .setMessage(getResources().getString(R.string.confirm_clear_group))
                .setNegativeButton(context.getString(R.string.button_text_cancel), cancelListener)
                .setPositiveButton(context.getString(R.string.button_text_confirm), confirmListener);
        return builder.create();
    }

    /**
     * Id of the group awaiting deletion, written when the user confirms in showDeleteConfirm and
     * read in the DELETE_GROUP branch of onResponse.
     */
    private int selectedGroupId;

    // 修改分组对话框
    private void showModifyGroupDialog(final int position) {
        // Builds the dialog by hand from custom_group_dialog_layout, using the layout's text field
        // for the new name.
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this, R.style.CustomSexSelectDialog);
        // Touches outside do not close it; only the cancel, close and confirm buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        View mDialog = inflater
                .inflate(R.layout.custom_group_dialog_layout, null);

        dialog.addContentView(mDialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        // The dialog width is 80% of the screen width, truncated: a 1080-pixel screen gives 864.
        attr.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        dialog.getWindow().setAttributes(attr);

        ((TextView) mDialog.findViewById(R.id.title))
                .setText(getResources().getString(R.string.button_modify_name_tile));
        ((TextView) mDialog.findViewById(R.id.content_textview)).setVisibility(View.GONE);
        final EditText editText = ((EditText) mDialog.findViewById(R.id.content_edittext));
        editText.setVisibility(View.VISIBLE);
        editText.setHint(getResources().getString(R.string.please_input_group_name));
        // The buttons are looked up on the dialog rather than the inflated view, which finds them
        // because the view was already added as the dialog's content.
        Button negativeButton = (Button) dialog.findViewById(R.id.negativeButton);
        Button positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
        negativeButton
                .setText(getResources().getString(R.string.button_text_cancel));
        positiveButton
                .setText(getResources().getString(R.string.button_text_confirm));

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button closeButton = (Button) mDialog.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the item's id and the field's text as typed, empty included, and closes at
                // once; the list itself changes only when RENAME_GROUP succeeds in onResponse.
                requestManager.renamePatientGroup(
                        (int) groupList.get(position).getTimestamp(), editText.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 新增分组对话框
    private void showAddGroupDialog() {
        // Built the same way as showModifyGroupDialog, with a different title and an add request
        // on confirm.
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this, R.style.CustomSexSelectDialog);
        dialog.setCanceledOnTouchOutside(false);

        View mDialog = inflater
                .inflate(R.layout.custom_group_dialog_layout, null);

        dialog.addContentView(mDialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        dialog.getWindow().setAttributes(attr);

        ((TextView) mDialog.findViewById(R.id.title))
                .setText(getResources().getString(R.string.button_add_name_tile));
        ((TextView) mDialog.findViewById(R.id.content_textview)).setVisibility(View.GONE);
        final EditText editText = ((EditText) mDialog.findViewById(R.id.content_edittext));
        editText.setVisibility(View.VISIBLE);
        editText.setHint(getResources().getString(R.string.please_input_group_name));
        Button negativeButton = (Button) dialog.findViewById(R.id.negativeButton);
        Button positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
        negativeButton
                .setText(getResources().getString(R.string.button_text_cancel));
        positiveButton
                .setText(getResources().getString(R.string.button_text_confirm));

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button closeButton = (Button) mDialog.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new group comes back in the ADD_GROUP response and is appended there;
                // nothing is added to the list here.
                requestManager.addPatientGroup(AppConfig.doctorId, editText.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Responses are told apart by type. A non-zero status is ignored: no toast is shown and
     * a loading dialog stays open.
     */
    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        if (status == 0) {
            // All four list types are parsed with the PATIENT_GROUPS parser into PatientInfoDatas
            // and then converted to BasicInfo.
            if (type == RequestManager.PATIENT_GROUPS
                    || type == RequestManager.DEPARTMENT_LIST
                    || type == RequestManager.DUTIES_LIST
                    || type == RequestManager.PATIENT_DUTIES_LIST
                    ) { // 获取分组列表
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PatientInfoDatas infoDatas = (PatientInfoDatas) ResponseParser.parse(
                        RequestManager.PATIENT_GROUPS, response);
                groupList = infoDatas.toBasicList();
                // A null list becomes empty so the later add, delete and rename branches can
                // iterate over it and append to it.
                if (groupList == null) {
                    groupList = new ArrayList<BasicInfo>();
                }
                // With an empty list no new adapter is set, and the ListView keeps whatever it
                // already shows.
                if (groupList != null && groupList.size() > 0) {
                    groupAdapter = new PatientGroupAdapter(
                            this, groupList, entryType);
                    groupAdapter.setActionListener(this);
                    listView.setAdapter(groupAdapter);
                }
            } else if (type == RequestManager.ADD_GROUP) {
                BasicInfo addInfo = ResponseParser.parse(
                        RequestManager.ADD_GROUP, response);
                // A code of 0 in the parsed body marks success, and the returned BasicInfo itself
                // becomes the new row.
                if (addInfo.getCode() == 0) {
                    groupList.add(addInfo);
                    groupAdapter = new PatientGroupAdapter(
                            this, groupList, entryType);
                    groupAdapter.setActionListener(this);
                    listView.setAdapter(groupAdapter);
                    Toast.makeText(PatientGroupManagerActivity.this, "新增分类成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(PatientGroupManagerActivity.this, "新增分类失败", Toast.LENGTH_LONG).show();
                }
            } else if (type == RequestManager.DELETE_GROUP) { // 删除分组
                BasicInfo deleteInfo = ResponseParser.parse(
                        RequestManager.DELETE_GROUP, response);
                if (deleteInfo.getCode() == 0) {
                    // The removal inside the for-each is followed at once by break, so the
                    // iterator is not used again after the list changes; only the first match is
                    // removed.
                    for (BasicInfo info : groupList) {
                        if (info.getTimestamp() == selectedGroupId) {
                            groupList.remove(info);
                            groupAdapter = new PatientGroupAdapter(
                                    PatientGroupManagerActivity.this, groupList, entryType);
                            groupAdapter.setActionListener(this);
                            listView.setAdapter(groupAdapter);
                            break;
                        }
                    }
                    Toast.makeText(PatientGroupManagerActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "删除失败", Toast.LENGTH_LONG).show();
                }
            } else if (type == RequestManager.RENAME_GROUP) { // 修改分类名称
                BasicInfo updateInfo = ResponseParser.parse(
                        RequestManager.RENAME_GROUP, response);
                if (updateInfo.getCode() == 0) {
                    // Matches by timestamp, drops the old row and appends the returned one, so a
                    // renamed group moves to the end: renaming A in [A, B, C] gives [B, C, A'].
                    for (BasicInfo info : groupList) {
                        if (info.getTimestamp() == updateInfo.getTimestamp()) {
                            groupList.remove(info);
                            groupList.add(updateInfo);
                            groupAdapter = new PatientGroupAdapter(
                                    PatientGroupManagerActivity.this, groupList, entryType);
                            groupAdapter.setActionListener(this);
                            listView.setAdapter(groupAdapter);
                            break;
                        }
                    }
                    Toast.makeText(PatientGroupManagerActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                }
            } else if (type == RequestManager.MODIFY_PATIENT_GROUP) { // 修改分组
                // On success the tapped item's content goes back under a key specific to this
                // entry type and the activity closes; on failure the screen stays open for another
                // try.
                BasicInfo info = ResponseParser.parse(RequestManager.MODIFY_PATIENT_GROUP, response);
                if (info.getCode() == 0) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    Intent intent = getIntent();
                    intent.putExtra("group_select_result", selectedInfo.getContent());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                }
            } else if (type == RequestManager.MODIFY_PATIENT_CROWD) { // 修改人群
                BasicInfo info = ResponseParser.parse(RequestManager.MODIFY_PATIENT_CROWD, response);
                if (info.getCode() == 0) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    Intent intent = getIntent();
                    intent.putExtra("people_tag_select_result", selectedInfo.getContent());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                }
            } else if (type == RequestManager.CONSULT_FEE) { // 会诊费
                BasicInfo info = ResponseParser.parse(RequestManager.MODIFY_PATIENT_CROWD, response);
                // This and the other closing branches depend on selectedInfo from
                // onGroupItemClick, since only the response's code is checked.
                if (info.getCode() == 0) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    Intent intent = getIntent();
                    intent.putExtra("consult_fee_result", selectedInfo.getContent());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                }
            } else if (type == RequestManager.UPDOOR_FEE) { // 上门费
                BasicInfo info = ResponseParser.parse(RequestManager.MODIFY_PATIENT_CROWD, response);
                if (info.getCode() == 0) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    Intent intent = getIntent();
                    intent.putExtra("updoor_fee_result", selectedInfo.getContent());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
