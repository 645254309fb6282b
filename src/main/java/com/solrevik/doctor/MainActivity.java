/*
 * Hosts the app's main tabbed screen. A bottom RadioGroup picks which fragment FragmentSwitcher
 * shows in main_content, and each fragment is created on first use. Two preference flags steer the
 * layout. isBaobiao shows only FragmentTemp, with the bottom bar hidden. CURRENT_ACCOUNT_DOCTOR,
 * true by default, chooses between the doctor tab set and the institution tab set, and IS_ADMIN
 * decides whether the bar is shown. initAction needs tabGroup, which initView sets. switchAccount
 * either asks the server about the qualification application, or flips the account flag and
 * refreshes the work menu and tabs.
 */
package com.solrevik.doctor;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentWorkApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.rong.ReceiveMessageListener;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.DeviceInfo;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.activity.common.ActivityStack;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.MinePracticeActivity;
import com.solrevik.doctor.data.doctor.QualificationInfo;
import com.solrevik.doctor.fragment.FragmentClinit;
import com.solrevik.doctor.fragment.FragmentFind;
import com.solrevik.doctor.fragment.FragmentMe;
import com.solrevik.doctor.fragment.FragmentMessage;
import com.solrevik.doctor.fragment.FragmentSwitcher;
import com.solrevik.doctor.fragment.FragmentTemp;
import com.solrevik.doctor.fragment.FragmentWork;
import com.solrevik.doctor.view.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import rx.functions.Action0;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MainActivity extends BaseRequestActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The bottom tab bar. It is hidden in the isBaobiao layout and for non-admin institution
     * accounts.
     */
    @BindView(R.id.ll_bottom_root)
    public View mBottomLayout;

    /**
     * The tab_find button, bound separately so that a click on it can reach
     * FragmentFind.onTabClick.
     */
    @BindView(R.id.tab_find)
    RadioButton mRadioButton;

    /**
     * Created in initView unless isBaobiao is set; otherwise the work tab creates it on first use.
     * onPause and switchAccount call into it.
     */
    public FragmentWork workFragment;
    /**
     * Created only when isBaobiao is set, and onPause saves its item order in that case.
     */
    public FragmentTemp tempFragment;
    private FragmentClinit clinitFragment;
    private FragmentMessage messageFragment;
    public FragmentFind findFragment;
    private FragmentMe meFragment;
    private FragmentSwitcher fragmentSwitcher;

    private RadioGroup tabGroup;
    public LayoutInflater layoutInflater;
    FragmentWorkApi workApi;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        ActivityStack.getInstance().addActivity("exit", this);
        layoutInflater = LayoutInflater.from(this);
        loadingDialog = new LoadingDialog(this);
        workApi = (FragmentWorkApi) api;
        tabGroup = (RadioGroup) findViewById(R.id.tab_menu);

        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.main_content);
        // In the isBaobiao layout only the temp fragment is shown, under the work tab key.
        // updateTabVisibility is not called, so the bottom bar stays hidden.
        if (PrefUtil.getBoolean(this, PrefKeys.isBaobiao, false)) {
            tempFragment = new FragmentTemp();
            fragmentSwitcher.switchTo(tempFragment, UserSession.workTabKey, null);
            mBottomLayout.setVisibility(View.GONE);
        } else {
            workFragment = new FragmentWork();
            // The default layout starts on the work tab and then shows the tabs for the current
            // account type.
            fragmentSwitcher.switchTo(workFragment, UserSession.workTabKey, null);
            updateTabVisibility();
        }
        StatusBarUtils.with(this)
                .setLightStatusBar(true)
                .setTranslucentStatusBar(true)
                .apply();
    }

    @Override
    public void initAction() {
        connectRongCloud();
        // Incoming Rong messages are handled by a ReceiveMessageListener bound to this activity.
        RongIM.setOnReceiveMessageListener(new ReceiveMessageListener(MainActivity.this));
        tabGroup.setOnCheckedChangeListener(this);
        // A click on tab_find also calls onTabClick, including when the tab is already checked and
        // onCheckedChanged does not fire. The null check makes this listener and onCheckedChanged
        // share one FragmentFind instance.
        mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findFragment == null) {
                    findFragment = new FragmentFind();
                }
                findFragment.onTabClick();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // While the work fragment's mTitleTv equals the institution-management title string, back
        // calls returnToHome on that fragment instead of leaving the activity.
        if (workFragment!=null&& workFragment.mTitleTv.equals("机构管理")){
            workFragment.returnToHome();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab creates its fragment once and reuses it afterwards. The keys passed to switchTo
        // come from UserSession, and ids not listed here are ignored.
        switch (checkedId) {
            case R.id.tab_message:
                if (messageFragment == null) {
                    messageFragment = new FragmentMessage();
                }
                fragmentSwitcher.switchTo(messageFragment, UserSession.messageTabKey, null);
                break;
            case R.id.tab_work:
                if (workFragment == null) {
                    workFragment = new FragmentWork();
                }
                fragmentSwitcher.switchTo(workFragment, UserSession.workTabKey, null);
                break;
            case R.id.tab_find:
                if (findFragment == null) {
                    findFragment = new FragmentFind();
                }
                fragmentSwitcher.switchTo(findFragment, UserSession.findTabKey, null);
                break;
            case R.id.tab_me:
                if (meFragment == null) {
                    meFragment = new FragmentMe();
                }
                fragmentSwitcher.switchTo(meFragment, UserSession.meTabKey, null);
                break;
            case R.id.tab_clinit:
                if (clinitFragment == null) {
                    clinitFragment = new FragmentClinit();
                }
                fragmentSwitcher.switchTo(clinitFragment, UserSession.clinitTag, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 建立与融云服务器的连接
     */
    private void connectRongCloud() {
        //判断当前应用是否是IM服务所运行的进程
        if (getApplicationInfo().packageName.equals(
                DeviceInfo.getCurrentProcessName(getApplicationContext()))) {
            //连接融云服务器
            RongIMClient.connect(UserSession.getRongCloudToken(this), new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    // All three callbacks only log the outcome; nothing else reacts to a failed
                    // connection here.
                    LogUtils.log("---","onTokenIncorrect");
                }
                /**
                 * 连接融云成功
                 * @param userId 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userId) {
                    LogUtils.log("---","onSuccess");
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.log("---onError:",errorCode.toString());
                }
            });
        }
    }


    public void switchAccount() {
        // For a non-admin doctor account no switch happens. Instead the qualification status is
        // fetched, which may open MinePracticeActivity or show a pending-review toast. In every
        // other case the menu order is saved first, while the outgoing account type is still set.
        if (PrefUtil.getBoolean(this, "CURRENT_ACCOUNT_DOCTOR", true)
                && !PrefUtil.getBoolean(this, PrefKeys.IS_ADMIN, false)) {
            loadQualificationStatus();
        } else {
            workFragment.saveMenuOrder();
            // Toggles CURRENT_ACCOUNT_DOCTOR. An unset flag reads as true, so it becomes false.
            if (PrefUtil.getBoolean(this, "CURRENT_ACCOUNT_DOCTOR", true)) {
                PrefUtil.putBoolean(this, "CURRENT_ACCOUNT_DOCTOR", false);
            } else {
                PrefUtil.putBoolean(this, "CURRENT_ACCOUNT_DOCTOR", true);
            }
            // The message fragment exists only after its tab has been opened. If it does not exist
            // yet, it is not told about the new account type.
            if (messageFragment != null)
                messageFragment.setDoctorTab(PrefUtil.getBoolean(this, "CURRENT_ACCOUNT_DOCTOR", true));
            // The menu refresh and the tab visibility both read the flag just written, so they
            // must come after the toggle.
            workFragment.refreshMenuItems();
            updateTabVisibility();
        }
    }

    private void updateTabVisibility() {
        // Doctor accounts show the me tab and hide clinit and find. Institution accounts show
        // clinit and find and hide me.
        if (PrefUtil.getBoolean(this, "CURRENT_ACCOUNT_DOCTOR", true)) {
            findViewById(R.id.tab_me).setVisibility(View.VISIBLE);
            findViewById(R.id.tab_clinit).setVisibility(View.GONE);
            findViewById(R.id.tab_find).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tab_clinit).setVisibility(View.VISIBLE);
            findViewById(R.id.tab_me).setVisibility(View.GONE);
            findViewById(R.id.tab_find).setVisibility(View.VISIBLE);
        }
        mBottomLayout.setVisibility(View.VISIBLE);
        // Resulting cases: a doctor account shows the bar, an institution admin shows it, and an
        // institution non-admin hides it.
        if (!PrefUtil.getBoolean(this, "CURRENT_ACCOUNT_DOCTOR", true)
                && !PrefUtil.getBoolean(this, PrefKeys.IS_ADMIN, false)) {
            mBottomLayout.setVisibility(View.GONE);
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // The same flag as in initView decides which of the two fragments was created, so the
        // matching one is saved.
        if (PrefUtil.getBoolean(this, PrefKeys.isBaobiao, false))
            tempFragment.saveItemOrder();
        else
            workFragment.saveMenuOrder();

    }

    @Override
    public Class<?> getApiClass() {
        return FragmentWorkApi.class;
    }



    private void loadQualificationStatus() {
        ArrayMap<String, Object> map = MapFactory.getUserMap(this);
        subscribeData(workApi.getQualificationsApply(map), new SubscribeBefore(this, new SubscriberOnNextListener<QualificationInfo>() {
            @Override
            public void onNext(QualificationInfo info) {
                // An isAdmin value that is empty, 0 or 2 opens MinePracticeActivity with the info
                // as the data extra. A value of 1 shows a pending-review toast, and any other
                // value does nothing.
                if (TextUtils.isEmpty(info.getIsAdmin()) || "0".equals(info.getIsAdmin()) ||
                        "2".equals(info.getIsAdmin())) {
                    Intent intent = new Intent(getBaseActivity(), MinePracticeActivity.class);
                    intent.putExtra("data", info);
                    startActivity(intent);
                } else if ("1".equals(info.getIsAdmin())) {
                    ToastUtils.showShort(getBaseActivity(), "您的机构资质正在审核，请等待审核");
                }
            }
        }), new Action0() {
            // Passed to subscribeData together with the request. It shows loadingDialog, which
            // initView created.
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

}
