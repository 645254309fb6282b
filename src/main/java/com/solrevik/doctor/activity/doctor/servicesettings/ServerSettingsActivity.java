/*
 * Hosts the service settings screen: it sets the toolbar title and a "保存" right button, then
 * places ServerSettingFragment into R.id.content. Child screens such as the phone editor reach the
 * package-visible settingFragment to refresh it after a save. They also call onBackPressed, which
 * hides the Save button before normal back handling.
 */
package com.solrevik.doctor.activity.doctor.servicesettings;

import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.view.TransitionUtils;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;

public class ServerSettingsActivity extends BaseActivity {

    /**
     * Package-visible so fragments in this package, such as ServerSettingPhoneFragment, can call
     * its onLazyLoad after saving.
     */
    ServerSettingFragment settingFragment;

    @BindView(R.id.content)
    View mContent;


    @Override
    public int getLayoutId() {
        return R.layout.activity_server_settings;
    }

    @Override
    public void initView() {
        setToolbarTitle("服务设置");
        setBackIvStyle(false);
        // Only the label and colour are set here; whichever fragment binds the button supplies its
        // click behaviour.
        mRightButton.setText("保存");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
    }

    @RequiresApi
    @Override
    public void initAction() {
        //初始化Fragment
        settingFragment = ServerSettingFragment.newInstance();
        // replace is not added to the back stack, so this first fragment is never popped by back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, TransitionUtils.applyReturnSlide(this, settingFragment)).commit();
    }

    protected void setRightButtonVisible(boolean visible) {
        mRightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Save is hidden on every back press. When the screen was opened with "from_jpush" and no
     * fragment is left to pop, MainActivity first starts in a cleared task, so leaving lands on the main screen.
     */
    @Override
    public void onBackPressed() {
        setRightButtonVisible(false);

        if (getIntent() != null && getIntent().getBooleanExtra("from_jpush", false)
                && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Intent intent = new Intent();
            intent.setClass(ServerSettingsActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // After any MainActivity launch above, the default handling pops a back-stack entry or
        // finishes the activity.
        super.onBackPressed();
    }
}
