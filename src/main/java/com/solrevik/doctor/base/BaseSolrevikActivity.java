/*
 * Gives every screen one shared frame: a title bar, a bottom menu, and a content area that
 * receives the subclass layout, with progress dialogs and toasts. onCreate loads activity_base,
 * registers the activity with AppManager, binds the m* title views and wires the message icon. It
 * then calls the subclass hooks initView and initAction. The overridden setContentView methods
 * place subclass content inside the frame instead of replacing the base layout. The awaken*
 * methods switch the title bar between styles by setting visibilities; some of them act through
 * the main_* fields, which doSingleMainView must fill first.
 */
package com.solrevik.doctor.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.easemob.applib.utils.Js;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.activity.MessageActivity;
import com.solrevik.doctor.manager.AppManager;
import com.solrevik.doctor.utils.ToastUtils;
import com.solrevik.doctor.utils.UIHelper;

/**
 * activity基础类
 */
public abstract class BaseSolrevikActivity extends FragmentActivity implements OnClickListener {
    /**
     * Holds the realtabcontent container that both setContentView overrides add subclass views to.
     */
    private FrameLayout mFrameLayout;
    /**
     * The main_* fields stay null until doSingleMainView copies the m* references into them.
     * awakenMainTitle, awakenViewPagerTitle, awakenSecondaryTitle, showButtom, hideBottom and
     * setMainCenterText go through these fields, so doSingleMainView has to be called before any
     * of them.
     */
    private ToggleButton main_TogBtn_title_order;
    private TextView    main_Tv_title_order;
    private ImageView   main_Img_title_logo;
    private ImageButton main_Imgbtn_title_return;
    private TextView    main_Tv_title_content;
    private ImageView   main_Img_title_msg;
    private RelativeLayout main_Rl_title_root;
    private LinearLayout main_Ll_main_root;
    private LinearLayout main_Layout_menu;

    /**
     * The m* fields are bound in onCreate and used directly by awakenMsgTitle, awakenLoginTitle,
     * setCenterText, setLoginConterText and the title and login-bottom show/hide methods.
     */
    private ToggleButton mTogBtn_title_order;
    private TextView mTv_title_order;
    private ImageView mImg_title_logo;
    private ImageButton mImgbtn_title_return;
    private TextView mTv_title_content;
    private ImageView mImg_title_msg;
    private RelativeLayout mRl_title_root;
    private LinearLayout mLl_main_root;
    private LinearLayout mLayout_menu;

    private ImageView   msg_right_title_display;

    /**
     * Created on the first showDialog call and then reused, so a screen has at most one progress
     * dialog.
     */
    private ProgressDialog progressDialog = null;
    private Bundle         mSavedInstanceState;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before any content is set, which is why it runs
        // before super.setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Calls the superclass method directly because this class's own setContentView adds to
        // mFrameLayout, which is not yet bound at this point.
        super.setContentView(R.layout.activity_base);
        // Registering here pairs with the removal in finish, so AppManager lists only activities
        // that have not been finished.
        AppManager.getAppManager().addActivity(this);
        mContext = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //API19以上设置状态栏颜色(沉浸状态栏)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Kept so subclasses can still read the launch bundle through getSavedInstanceState after
        // onCreate has returned.
        mSavedInstanceState = savedInstanceState;
        mFrameLayout = (FrameLayout) findViewById(R.id.realtabcontent);
        mLl_main_root = (LinearLayout) findViewById(R.id.ll_main_root);
        mRl_title_root = (RelativeLayout) findViewById(R.id.rl_title_root);
        
        mTogBtn_title_order = (ToggleButton) findViewById(R.id.togBtn_title_order);
        
        mTv_title_order = (TextView) findViewById(R.id.tv_title_order);
        mImg_title_logo = (ImageView) findViewById(R.id.img_title_logo);
        mImgbtn_title_return = (ImageButton) findViewById(R.id.imgbtn_title_return);
        mImgbtn_title_return.setOnClickListener(this);
        mTv_title_content = (TextView) findViewById(R.id.tv_title_content);
        mImg_title_msg = (ImageView) findViewById(R.id.img_title_msg);
        mLayout_menu = (LinearLayout) findViewById(R.id.layout_menu);
        msg_right_title_display = (ImageView) findViewById(R.id.img_title_msg_right);
        mImg_title_msg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets a toast and the login screen. A logged-in user
                // reaches MessageActivity only if a MainActivity is currently registered in
                // AppManager; otherwise the click does nothing.
                if (!UserSession.getUserLogin(mContext)) {
                    ToastUtils.ShowInShort(mContext,"请先登录");
                    UIHelper.showLogin();
                }
                else{
                    if (getMainActivity() != null) {
                        Intent msgIntent = new Intent();
                        msgIntent.setClass(mContext,MessageActivity.class);
                        startActivity(msgIntent);
                    }

                }
            }
        });
        // The hooks run only after every base view is bound, so subclasses can call setContentView
        // and the title methods from them; Js is initialised last.
        initView();
        initAction();
        Js.getInstance().init(mContext);
    }
    /**
     * activity 退出时调用
     */
    @Override
    public void finish() {
        super.finish();
        // Removes this activity from AppManager's list after the normal finish.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the return button arrive here, and with only a default branch they have no
        // effect unless a subclass overrides this method.
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent means the frame does not apply the layout_ attributes on
        // the root of layoutResID.
        mFrameLayout.addView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View content) {
        mFrameLayout.addView(content);
    }


    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    /**
     * 隐藏标题栏
     */
    public void hideLTiTle() {
        mRl_title_root.setVisibility(View.GONE);
    }

    /**
     * 显示标题栏
     */
    public void showTiTle() {
        mRl_title_root.setVisibility(View.VISIBLE);
    }

    /**
     * 显示登录页面下面的button
     */
    public void showLoginButtom() {
        mLayout_menu.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏登录页面下面的button
     */
    public void hideLoginBottom() {
        mLayout_menu.setVisibility(View.GONE);
    }
    /**
     * 显示主页下面的button
     */
    public void showButtom() {
        main_Layout_menu.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏主页下面的button
     */
    public void hideBottom() {
        main_Layout_menu.setVisibility(View.GONE);
    }


    /**
     * 唤醒主界面title，可进行部分操作
     */
    public void awakenMainTitle() {
        // Main style: blue header with the order toggle, logo, message icon and bottom menu
        // visible, and the return button and centre text hidden.
        main_Ll_main_root.setBackgroundDrawable(getResources().getDrawable(R.drawable.alphaheader_blue));
        main_TogBtn_title_order.setVisibility(View.VISIBLE);
        main_Tv_title_order.setVisibility(View.VISIBLE);
        main_Img_title_logo.setVisibility(View.VISIBLE);
        main_Imgbtn_title_return.setVisibility(View.GONE);
        main_Tv_title_content.setVisibility(View.GONE);
        main_Img_title_msg.setVisibility(View.VISIBLE);
        main_Layout_menu.setVisibility(View.VISIBLE);
    }
    public void awakenViewPagerTitle()
    {
        // Like the main style, but it shows the return button and hides the order toggle, order
        // text and message icon.
        main_Ll_main_root.setBackgroundDrawable(getResources().getDrawable(R.drawable.alphaheader_blue));
        main_TogBtn_title_order.setVisibility(View.GONE);
        main_Tv_title_order.setVisibility(View.GONE);
        main_Img_title_logo.setVisibility(View.VISIBLE);
        main_Imgbtn_title_return.setVisibility(View.VISIBLE);
        main_Tv_title_content.setVisibility(View.GONE);
        main_Img_title_msg.setVisibility(View.GONE);
        main_Layout_menu.setVisibility(View.VISIBLE);
    }
    /**
     * 唤醒二级标题，不可进行部分操作
     */
    public void awakenSecondaryTitle() {
        // Secondary style: plain title colour with only the return button and centre text, and no
        // bottom menu.
        main_Ll_main_root.setBackgroundResource(R.color.title_sec);
        main_TogBtn_title_order.setVisibility(View.GONE);
        main_Tv_title_order.setVisibility(View.GONE);
        main_Img_title_logo.setVisibility(View.GONE);
        main_Imgbtn_title_return.setVisibility(View.VISIBLE);
        main_Tv_title_content.setVisibility(View.VISIBLE);
        main_Img_title_msg.setVisibility(View.GONE);
        main_Layout_menu.setVisibility(View.GONE);
    }
    public void awakenMsgTitle() {
        // Uses the same visibilities as awakenSecondaryTitle but acts on the m* fields, so it
        // works without doSingleMainView.
        mLl_main_root.setBackgroundResource(R.color.title_sec);
        mTogBtn_title_order.setVisibility(View.GONE);
        mTv_title_order.setVisibility(View.GONE);
        mImg_title_logo.setVisibility(View.GONE);
        mImgbtn_title_return.setVisibility(View.VISIBLE);
        mTv_title_content.setVisibility(View.VISIBLE);
        mImg_title_msg.setVisibility(View.GONE);
        mLayout_menu.setVisibility(View.GONE);
    }

    /**
     * 唤醒单个主页标题
     */
    public void doSingleMainView() {
        // After this call both field sets refer to the same widgets, so changes made through
        // main_* or m* methods show on the same title bar.
        main_TogBtn_title_order = mTogBtn_title_order;
        main_Tv_title_order = mTv_title_order;
        main_Img_title_logo = mImg_title_logo;
        main_Imgbtn_title_return = mImgbtn_title_return;
        main_Tv_title_content = mTv_title_content;
        main_Img_title_msg = mImg_title_msg;
        main_Rl_title_root = mRl_title_root;
        main_Ll_main_root  = mLl_main_root;
        main_Layout_menu = mLayout_menu;
    }
    public ImageView getImg_title_msg() {
        // Returns null when activity_base has no view with the img_title_msg_right id.
        if (msg_right_title_display != null) {
            return msg_right_title_display;
        }
        return null;
    }

    public void awakenLoginTitle() {
        // Login style: blue background with only the return button and centre text visible.
        mLl_main_root.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue));
        mTogBtn_title_order.setVisibility(View.GONE);
        mTv_title_order.setVisibility(View.GONE);
        mImg_title_logo.setVisibility(View.GONE);
        mImgbtn_title_return.setVisibility(View.VISIBLE);
        mTv_title_content.setVisibility(View.VISIBLE);
        mImg_title_msg.setVisibility(View.GONE);
        mLayout_menu.setVisibility(View.GONE);
    }
    /**
     * 设置标题中间的内容
     */
    public void setMainCenterText(String text) {
        // A null text leaves the current title unchanged. This setter acts through
        // main_Tv_title_content, so doSingleMainView must have run first.
        if (text != null) {
            main_Tv_title_content.setText(text);
        }
    }

    /**
     * 设置标题中间的内容(颜色)
     */
    public void setCenterText(String text) {
        if (text != null) {
            mTv_title_content.setText(text);
            // Sets black text; setLoginConterText below sets the same view in white for the blue
            // login header.
            mTv_title_content.setTextColor(Color.BLACK);
        }
    }

    public void setLoginConterText(String text)
    {
        if (text != null){
            mTv_title_content.setText(text);
            mTv_title_content.setTextColor(Color.WHITE);
        }
    }


    /**
     * Called at the end of onCreate, once the base layout and its listeners are in place.
     */
    public abstract void initView();

    public abstract void initAction();
    /**
     * 获取MainActivity
     *
     * @return MainActivity
     */
    public MainActivity getMainActivity() {
        // Returns the registered MainActivity, or null when none is registered, so callers must
        // check the result for null.
        Activity mainActivity = AppManager.getAppManager().getActivity(MainActivity.class);
        if (mainActivity == null) {
            mainActivity = null;
        }
        return (MainActivity) mainActivity;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity is destroyed so its window is not left
        // attached.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * 显示土司
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    public void showRequestErrorToast(VolleyError volleyError) {
        // A TimeoutError gets the timeout message; every other VolleyError gets the generic
        // network error message.
        if (volleyError instanceof TimeoutError) {
            showToast(R.string.timeout_error);
        }
        else {
            showToast(R.string.net_request_error);
        }
    }

    public void showDialog() {
        // A finishing activity shows no dialog at all.
        if (!isFinishing()) {
            if (progressDialog == null) {
                // The first call creates the dialog with an empty title. Later calls only reset
                // the message and show the same instance again.
                progressDialog = ProgressDialog.show(BaseSolrevikActivity.this, "", getResources().getString(R.string.data_loding));
            }
            else {
                progressDialog.setMessage(getResources().getString(R.string.data_loding));
                progressDialog.show();
            }
        }
    }

    public void showDialog(String msg) {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(BaseSolrevikActivity.this, "", msg);
            }
            else {
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        }
    }

    public void dismissDialog() {
        // Does nothing while the activity is finishing; in that case onDestroy dismisses a showing
        // dialog.
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
