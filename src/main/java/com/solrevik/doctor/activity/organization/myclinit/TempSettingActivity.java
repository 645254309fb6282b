/*
 * Offers a single button that logs the user out after a confirmation dialog. call shows the
 * dialog, and the dialog's listener runs logout. logout asks FragmentClinitApi.logout to end the
 * current user's session, then wipes the stored login values and opens LoginActivity on a new
 * task. ClinicMySettingActivity inherits all of this unchanged.
 */
package com.solrevik.doctor.activity.organization.myclinit;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.LoginActivity;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 设置：退出登录
 */
public class TempSettingActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.button)
    Button button;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_setting;
    }

    @Override
    public void initView() {
        setToolbarTitle("设置");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, button);
    }

    @Override
    public void call(View view) {
        DialogUtils.showTipsDialog(this, "提示", "确定要退出登录吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tips dialog is dismissed before the request starts, so only the loading
                // dialog is showing while logout runs.
                dialog.dismiss();
                logout();
            }
        });
    }

    /**
     * 通知服务器退出，清除本地登录信息后回到登录页
     */
    private void logout() {
        // Local values are cleared only inside onNext, so if the request brings no result the
        // stored login stays on this device.
        subscribeData(((FragmentClinitApi) api).logout(UserSession.getCurrentUser(this), "2"), new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                PrefUtil.putString(getBaseActivity(), PrefKeys.CURRENT_USER, "");
                PrefUtil.putString(getBaseActivity(), PrefKeys.USER_TOKEN, "");
                PrefUtil.putString(getBaseActivity(), PrefKeys.RONG_CLOUD_TOKEN, "");
                PrefUtil.putBoolean(getBaseActivity(), PrefKeys.isBaobiao, false);
                Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
                // NEW_TASK combined with CLEAR_TASK drops every activity of the old task, so Back
                // from the login screen cannot return to a logged-in page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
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
        return FragmentClinitApi.class;
    }
}
