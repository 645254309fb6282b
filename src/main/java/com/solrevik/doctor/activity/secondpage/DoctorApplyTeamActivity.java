/*
 * Lists doctors who have asked to join the team and lets the user accept or reject each one.
 * initViews requests the applicants, and onResponse builds the adapter, which reports row actions
 * back through acceptMember and showRemoveDialog. Both send handleTeamApply with an action code, 1
 * to accept and 10 to reject, and store that code in pendingAction. When the HANDLE_TEAM_APPLY
 * response arrives, onResponse uses pendingAction to choose which result to show. A reject first
 * asks for confirmation; an accept is sent at once.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.TeamApplyAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.activity.custom.ResultDialog.ResultDialogBuilder;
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

public class DoctorApplyTeamActivity extends BaseSolrevikActivity implements View.OnClickListener,
        ResponseListener, ArticleActionListener {

    private TeamApplyAdapter teamAdapter;
    private RequestManager requestManager;
    private ListView teamList;
    /**
     * Code of the last team-apply action: 1 for accept, 10 for reject, and -1 before either has
     * run. onResponse reads it to pick the result message.
     */
    private int pendingAction = -1;
    /**
     * Applicants from the last APPLY_MEMBERS response; row positions reported by the adapter index
     * into this list, so it must be loaded before any row action.
     */
    private ArrayList<DoctorNurseItem> members;

    @Override
    public void initViews() {
        showTitleOnly(getString(R.string.doctor_apply_team));
        setContentView(R.layout.activity_doctor_apply_team);
        requestManager = new RequestManager(this, true);
        requestManager.requestApplyMembers(AppConfig.userId);

        teamList = (ListView) findViewById(R.id.doctor_apply_team_list);
    }

    @Override
    public void initData() {
        returnLayout.setOnClickListener(this);
    }


    @Override
    public void onServiceItemChecked(int index) {

    }

    @Override
    public void showRemoveDialog(final int position) {
        pendingAction = 10;
        Dialog deleteDialog = buildConfirmDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The member id is narrowed to int for the request, and the 10 matches the
                // pendingAction set above.
                requestManager.handleTeamApply(AppConfig.userId, (int) members.get(position).getId(), 10);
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
     * Builds a confirm/cancel dialog: the positive button runs buttonYesListener and the negative
     * button runs buttonNoListener.
     */
    private Dialog buildConfirmDialog(Context activity, DialogInterface.OnClickListener buttonYesListener,
                                      DialogInterface.OnClickListener buttonNoListener) {

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.refund_member_add_team_title))
                .setGravity(Gravity.NO_GRAVITY)
                .setMessage(this.getResources().getString(R.string.refund_member_add_team_content))
                .setNegativeButton(activity.getString(R.string.button_text_cancel),
                        buttonNoListener).setPositiveButton(
                activity.getString(R.string.button_text_confirm), buttonYesListener);
        return builder.create();
    }

    /**
     * Builds a dialog with fixed success text. Only buttonNoListener is attached, to its close
     * button.
     */
    private Dialog buildResultDialog(Context activity, DialogInterface.OnClickListener buttonYesListener,
                                     DialogInterface.OnClickListener buttonNoListener) {

        ResultDialogBuilder builder = new ResultDialogBuilder(activity);
        builder.setHeader("").setTitle("操作成功").setMessage("2秒后自动返回")
                .setButton(activity.getString(R.string.button_text_close),
                        buttonNoListener);
        return builder.create();
    }


    @Override
    public void acceptMember(final int position) {
        pendingAction = 1;
        requestManager.handleTeamApply(AppConfig.userId, (int) members.get(position).getId(), 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_title_return:
                finish();
                break;
        }
    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        // Only the type picks the branch; the status is not checked here.
        if (type == RequestManager.APPLY_MEMBERS) {
            // The list and adapter are rebuilt only when parsing gives data; otherwise the list
            // keeps whatever it showed before.
            DoctorNurseData data = (DoctorNurseData) ResponseParser.parse(RequestManager.APPLY_MEMBERS, response);
            if (data != null) {
                members = data.getItems();
                teamAdapter = new TeamApplyAdapter(this, members);
                teamAdapter.setActionListener(this);
                teamList.setAdapter(teamAdapter);
            }
        } else if (type == RequestManager.HANDLE_TEAM_APPLY) {
            BasicInfo info = ResponseParser.parse(RequestManager.HANDLE_TEAM_APPLY, response);
            // Accept: on code 0 the result dialog is shown, and its close button only dismisses
            // it; any other code gives a failure toast.
            if (pendingAction == 1) {
                if (info.getCode() == 0) {
                    final Dialog resultDialog = buildResultDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    if (resultDialog != null) {
                        resultDialog.show();
                    }
                } else {
                    Toast.makeText(DoctorApplyTeamActivity.this, "失败", Toast.LENGTH_LONG).show();
                }
            } else if (pendingAction == 10) {
                if (info.getCode() == 0) {
                    Toast.makeText(DoctorApplyTeamActivity.this, "拒绝成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(DoctorApplyTeamActivity.this, "拒绝失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
