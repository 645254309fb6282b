/*
 * Base for the app's screens. onCreate inflates getLayoutId, binds views, sets up the toolbar when
 * the layout has one, then calls doInitViewBefore, initView and initAction in that order. The
 * toolbar helpers switch the title, back view and side buttons on and off. requestPermission
 * stores one PositionListener that is either called at once or later from
 * onRequestPermissionsResult. The back-click subscription made in onCreate is released in
 * onDestroy.
 */
package com.solrevik.doctor.activity.common;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrevik.common.frame.retrofit.subscribers.RxView;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.callback.PositionListener;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * These bindings are optional and stay null when the layout lacks the id; the toolbar helpers
     * below dereference them without checks, so only screens whose layout has these views can call
     * them.
     */
    @Nullable
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @Nullable
    @BindView(R.id.back_tv)
    public TextView mBackTextView;

    @Nullable
    @BindView(R.id.title_tv)
    public TextView mTextViewTitle;

    @Nullable
    @BindView(R.id.left_button)
    public Button mLeftButton;

    @Nullable
    @BindView(R.id.save_button)
    public Button mRightButton;

    /**
     * Set only when the layout has a toolbar; otherwise it stays null and resetBackClick does
     * nothing.
     */
    Subscription mClickSubscription;

    /**
     * Holds only the most recently passed listener, so a later requestPermission call replaces an
     * earlier one.
     */
    PositionListener requestPermission;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        // Binding must follow setContentView, or the lookups find no views.
        ButterKnife.bind(this);//绑定ButterKnife

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The toolbar's own title is hidden because the title text view shows the title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            StatusBarUtils.with(this)
                    .setLightStatusBar(true)
                    .applyWithColor(ResourceUtils.getColorCompat(this, R.color.white));

            // Back clicks are throttled to one per second
            mClickSubscription = RxView.clicks(mBackTextView)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            onBackClick((View) o);
                        }

                        public void onBackClick(View view) {
                            onBackPressed();
                        }
                    });
        }

        // Subclass hooks run only after binding and toolbar setup, so they can rely on the bound
        // fields.
        doInitViewBefore();

        initView();

        initAction();
    }

    /**
     * Can be called more than once; after it runs, back clicks no longer call onBackPressed.
     */
    public void resetBackClick() {
        if (mClickSubscription != null && !mClickSubscription.isUnsubscribed()) {
            mClickSubscription.unsubscribe();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetBackClick();
    }

    public void doInitViewBefore(){

    }

    /**
     * Returns null when the layout has no content_layout view; a view of another type under that
     * id makes the cast throw, and the catch then also leaves null.
     */
    public ViewGroup getContentView(){
        ViewGroup viewGroup = null;
        try {
            viewGroup = (ViewGroup) findViewById(R.id.content_layout);
        } catch (Exception e) {
        }

        return viewGroup;
    }

    public abstract int getLayoutId();

    public abstract void initView();//view相关初始化

    public abstract void initAction();//数据相关初始化

    /**
     * @description 设置标题
     */
    protected void setToolbarTitle(String title) {
        // The left button is hidden on every call, and a null or empty title hides the title view
        // as well.
        mLeftButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            mTextViewTitle.setVisibility(View.VISIBLE);
            mTextViewTitle.setText(title);
        } else {
            mTextViewTitle.setVisibility(View.GONE);
        }
    }

    /**
     * false gives a black title and the back_b icon; true makes the title and back text white with
     * the back icon. Bounds are set to the drawable's intrinsic size because setCompoundDrawables
     * draws with the bounds it is given.
     */
    public void setBackIvStyle(boolean isC) {
        mBackTextView.setVisibility(View.VISIBLE);
        mLeftButton.setVisibility(View.GONE);
        if (!isC) {
            mTextViewTitle.setTextColor(ResourceUtils.getColorCompat(this, R.color.black));
            mBackTextView.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
            Drawable drawable = ResourceUtils.getDrawable2(this, R.drawable.back_b);
            mBackTextView.setCompoundDrawablePadding(ScreenUtils.dpToPx(10.0F));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mBackTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            mTextViewTitle.setTextColor(ResourceUtils.getColorCompat(this, R.color.white));
            mBackTextView.setTextColor(ResourceUtils.getColorCompat(this, R.color.white));
            Drawable drawable = ResourceUtils.getDrawable2(this, R.drawable.back);
            mBackTextView.setCompoundDrawablePadding(ScreenUtils.dpToPx(10.0F));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mBackTextView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * @description 设置Toolbar的标题.  ---首页
     */
    public void awakenFirstTitle(String title) {
        // setToolbarTitle hides the left button again, so only the title can remain visible.
        mBackTextView.setVisibility(View.GONE);
        mLeftButton.setVisibility(View.GONE);
        mRightButton.setVisibility(View.GONE);
        setToolbarTitle(title);
    }

    /**
     * @description 设置Toolbar的标题. ---工作台
     */
    public void awakenFragWorkTitle() {
        // Reads the stored account flag, which defaults to true when unset; true gives the doctor
        // work title with the 切换机构 label, false the organ title with 切换医护.
        boolean doctorOrAdmin = PrefUtil.getBoolean(this, "CURRENT_ACCOUNT_DOCTOR", true);
        if (doctorOrAdmin) {
            setToolbarTitle(getString(R.string.top_doctor_work_text));
            mLeftButton.setText("切换机构");
        } else {
            setToolbarTitle(getString(R.string.top_organ_work_text));
            mLeftButton.setText("切换医护");
        }
        mBackTextView.setVisibility(View.GONE);
        mLeftButton.setVisibility(View.VISIBLE);
        mRightButton.setVisibility(View.GONE);
    }

    /**
     * Uses the runtime class, so a subclass gets its own simple name.
     */
    public String TAG() {
        return this.getClass().getSimpleName();
    }

    public void setEmptyView(View container) {
        this.mEmptyView = container;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void getTask() {
    }

    /**
     * Only permission[0] is checked, but the whole array is requested. If the dialog is cancelled,
     * no request is made and the listener is not called.
     */
    public void requestPermission(String message, final int requestCode, PositionListener requestPermission, final String... permission) {
        this.requestPermission = requestPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Covers a permission that is denied and has no rationale to show, which leads
            // straight to the system request.
            if (ActivityCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission[0])) {
                ActivityCompat.requestPermissions(this, permission, requestCode);
            } else {
                // Reached when the permission is already granted or when a rationale should be
                // shown.
                int permissionResult = ContextCompat.checkSelfPermission(this, permission[0]);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission[0])) {
                        // The system request is made only from the confirm button of this dialog.
                        showAlertDialog("请求权限", message,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(BaseActivity.this, permission, requestCode);
                                    }
                                }, "确认", null, "取消");

                    } else {
                        ActivityCompat.requestPermissions(this, permission, requestCode);
                    }
                } else {
                    // Already granted: the listener is called at once with 1, without going
                    // through onRequestPermissionsResult.
                    requestPermission.onPositionChanged(1);
                }
            }
        } else {
            // Below Android M permissions are granted at install time, so the listener is called
            // at once with 1.
            requestPermission.onPositionChanged(1);
        }
    }

    /**
     * Shows a dialog where the user can proceed or cancel the current operation.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String okText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String cancelText) {
        // A null listener just lets that button dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okText, onPositiveButtonClickListener);
        builder.setNegativeButton(cancelText, onNegativeButtonClickListener);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is called once per grant result, so a request for two permissions calls it
        // twice; requestCode is not checked, so any request's result reaches the stored listener.
        for (int i = 0; i < grantResults.length; i++) {
            if (requestPermission != null) {
                requestPermission.onPositionChanged(grantResults[i]);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
