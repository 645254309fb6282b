/*
 * Full-screen intro shown as a BGABanner pager over three drawables. Its enter and skip views both
 * open LoginActivity and finish this screen, so back does not return to the intro. onCreate finds
 * the banner before setting its handlers and data, since both steps use it.
 */
package com.solrevik.doctor.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.solrevik.common.frame.bgabanner.BGABanner;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.LoginActivity;

/**
 * 引导页
 */
public class GuideActivity extends Activity {

    private static final String TAG = GuideActivity.class.getSimpleName();

    private BGABanner banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set; calling this
        // later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initViews();
        setupSkipButtons();
        loadGuideImages();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        setContentView(R.layout.activity_guide);
        banner = (BGABanner) findViewById(R.id.banner_guide_background);
    }

    /**
     * 设置跳过或者完成按钮
     */
    private void setupSkipButtons() {
        /**
         * 设置进入按钮和跳过按钮控件资源 id 及其点击监听器
         */
        banner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing removes the intro from the back stack once login opens.
                GuideActivity.this.finish();
            }
        });
    }


    /**
     * 加载图片
     */
    private void loadGuideImages() {
        int guideImages[] = {R.drawable.guide_intro1, R.drawable.guide_intro2, R.drawable.guide_intro3};
        banner.setData(guideImages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, not just at creation.
        banner.setBackgroundResource(android.R.color.white);
    }

}
