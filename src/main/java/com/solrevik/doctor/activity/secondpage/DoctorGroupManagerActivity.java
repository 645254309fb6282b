/*
 * Shows the user's team: a QR code for the group, a member list that can be shown or hidden, and a
 * link to pending join applications. initViews requests the members, and onResponse fills the
 * toggle labels, the application-count text, the QR image and the member adapter. The adapter
 * calls showRemoveDialog for a row; on confirmation this sends removeGroupMember, and the response
 * to that only shows a toast. initData relies on the views that initViews found.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.zxing.WriterException;
import com.solrevik.common.util.image.QrCodeUtils;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.GroupMemberAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.group.DoctorNurseData;
import com.solrevik.doctor.data.group.DoctorNurseItem;
import com.solrevik.doctor.view.listener.ArticleActionListener;
import com.solrevik.doctor.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;

public class DoctorGroupManagerActivity extends BaseSolrevikActivity implements View.OnClickListener,
        ResponseListener, ArticleActionListener {
    private GroupMemberAdapter memberAdapter;
    private RequestManager requestManager;
    private ImageView qrCodeView;
    private ListView memberList;
    private ToggleButton managerToggle;
    private TextView newApplyCountView;
    /**
     * Members from the last GROUP_MEMBERS response; remove actions look up each member's id here
     * by row position.
     */
    private ArrayList<DoctorNurseItem> members;

    @Override
    public void initViews() {
        showTitleOnly(getString(R.string.doctor_my_manager));
        setContentView(R.layout.activity_doctor_group_manager);
        requestManager = new RequestManager(this, true);
        requestManager.requestGroupMembers(AppConfig.userId);
        qrCodeView = (ImageView) findViewById(R.id.doctor_group_erweima);
        managerToggle = (ToggleButton) findViewById(R.id.doctor_manager_toggleButton);
        memberList = (ListView) findViewById(R.id.doctor_manager_menber);
        // Starts checked so the member list is visible, matching the checked branch of the toggle
        // handler.
        managerToggle.setChecked(true);
        newApplyCountView = (TextView) findViewById(R.id.doctor_group_menber_count);
    }

    @Override
    public void initData() {
        returnLayout.setOnClickListener(this);
        ViewGroup.LayoutParams qrCodeParams = qrCodeView.getLayoutParams();
        // The QR view is made square, two fifths of the screen width on each side; on a screen
        // 1080 pixels wide that is 1080 * 2 / 5 = 432 pixels.
        qrCodeParams.width = ScreenUtils.getScreenWidth(this) * 2 / 5;
        qrCodeParams.height = ScreenUtils.getScreenWidth(this) * 2 / 5;
        qrCodeView.setLayoutParams(qrCodeParams);
        managerToggle.setOnClickListener(this);
        newApplyCountView.setOnClickListener(this);
    }

    @Override
    public void onServiceItemChecked(int index) {

    }

    @Override
    public void showRemoveDialog(final int position) {
        Dialog deleteDialog = buildRemoveDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestManager.removeGroupMember(AppConfig.userId, (int) members.get(position).getId());
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (deleteDialog != null) {
            deleteDialog.show();
        }
    }

    /**
     * Builds the remove confirmation: the positive button runs buttonYesListener and the negative
     * button runs buttonNoListener.
     */
    private Dialog buildRemoveDialog(Context activity, DialogInterface.OnClickListener buttonYesListener,
                                     DialogInterface.OnClickListener buttonNoListener) {

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.confirm_manager_remove))
                .setGravity(Gravity.NO_GRAVITY)
                .setMessage(this.getResources().getString(R.string.confirm_manager_clear))
                .setNegativeButton(activity.getString(R.string.button_text_cancel),
                        buttonNoListener).setPositiveButton(
                activity.getString(R.string.button_text_confirm), buttonYesListener);
        return builder.create();
    }

    @Override
    public void acceptMember(int index) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_manager_toggleButton:
                // A ToggleButton flips its checked state before its click listener runs, so
                // isChecked here is already the new state.
                if (managerToggle.isChecked()) {
                    memberList.setVisibility(View.VISIBLE);
                } else {
                    memberList.setVisibility(View.GONE);
                }
                break;
            case R.id.doctor_group_menber_count:
                Intent intent = new Intent();
                // Opens the screen that lists pending applications to join the team.
                intent.setClass(DoctorGroupManagerActivity.this, DoctorApplyTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.imgbtn_title_return:
                finish();
                break;
        }
    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        if (type == RequestManager.GROUP_MEMBERS) {
            DoctorNurseData data = (DoctorNurseData) ResponseParser.parse(RequestManager.GROUP_MEMBERS, response);
            if (data != null) {
                members = data.getItems();
                // The on and off texts carry the same count, so the label reads the same whichever
                // way the toggle is set.
                managerToggle.setTextOn("团队成员" + "(" + members.size() + ")");
                managerToggle.setTextOff("团队成员" + "(" + members.size() + ")");
                newApplyCountView.setText("新成员申请" + data.getGroupId() + "人");
                SpannableStringBuilder builder = new SpannableStringBuilder(newApplyCountView.getText().toString());
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.doctor_manger_title_text));
                // The prefix "新成员申请" is 5 characters and the suffix "人" is 1, so the span
                // colors the whole number: in "新成员申请12人" it is the "12".
                builder.setSpan(redSpan, 5, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                newApplyCountView.setText(builder);
                try {
                    // The group name is encoded into the QR image; if a WriterException is thrown,
                    // the image is left unchanged.
                    qrCodeView.setImageBitmap(QrCodeUtils.encodeText(data.getGroupName()));
                } catch (WriterException e) {
                }
                memberAdapter = new GroupMemberAdapter(this, members);
                memberAdapter.setActionListener(this);
                memberList.setAdapter(memberAdapter);
            }
        } else if (type == RequestManager.REMOVE_GROUP_MEMBER) {
            BasicInfo info = ResponseParser.parse(RequestManager.REMOVE_GROUP_MEMBER, response);
            // Only a toast reports the result; the member list is not reloaded here.
            if (info.getCode() == 0) {
                Toast.makeText(DoctorGroupManagerActivity.this, "移除成功", Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(DoctorGroupManagerActivity.this, "移除失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
