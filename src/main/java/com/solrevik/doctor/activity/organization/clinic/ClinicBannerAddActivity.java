package com.solrevik.doctor.activity.organization.clinic;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.SelectPicActivity;
import com.solrevik.doctor.data.organization.BannerInfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.recyclerview.SimpleViewSwitcher;
import com.solrevik.doctor.view.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.functions.Action0;
import rx.functions.Action1;

public class ClinicBannerAddActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.add)
    Button mAddBtn;
    @BindView(R.id.add_layout)
    View mAddLayout;
    @BindView(R.id.bottom_view)
    View mBottomView;
    @BindView(R.id.cancel_layout)
    View mCancelLayout;
    @BindView(R.id.select_iv)
    ImageView mSelectIv;
    @BindView(R.id.link)
    EditText mLinkEv;
    @BindView(R.id.cancel)
    Button mCancelBtn;
    @BindView(R.id.btnSubmit)
    Button mSubmitBtn;
    @BindView(R.id.addText)
    TextView mAddText;
    @BindView(R.id.progressBar)
    SimpleViewSwitcher mProgress;
    @BindView(R.id.sortNumber)
    TextView mSortNumberTv;
    @BindView(R.id.add_banner)
    View mAddBanner;

    /**
     * Empty until an upload succeeds; create mode refuses to submit while it is empty.
     */
    String imageUrl;
    /**
     * Identifies the single upload whose result still counts; a new pick or cancel replaces or
     * clears it, so late callbacks from older uploads are ignored.
     */
    private String[] pendingUpload;
    /**
     * Display position sent as "place"; it comes from the intent, defaulting to 1, and in edit
     * mode the banner's own index overrides it.
     */
    int orderIndex;
    BannerInfo banner;
    @BindView(R.id.submit_layout)
    View mSubmitLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_banner_add;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);

        // Read before the banner so that edit mode can overwrite it below.
        orderIndex = getIntent().getIntExtra("user_manage_status", 1);
        banner = getIntent().getParcelableExtra("common_model");
        loadingDialog = new LoadingDialog(this);

        setToolbarTitle("新增广告");
        setBackIvStyle(false);
        ViewGroup.LayoutParams layoutParams = mSelectIv.getLayoutParams();
        // Makes the preview 7/16 of the screen width; the division happens first, so a 1080-pixel
        // width gives 67 * 7 = 469 pixels.
        layoutParams.height = (this.getResources().getDisplayMetrics().widthPixels / 16) * 7;
        mSelectIv.setLayoutParams(layoutParams);
        showProgress(mProgress);
        // Edit mode shows the existing picture and link straight away, hides the picker, cancel
        // row and submit button, and uses the toolbar's right button as save.
        if (banner != null) {
            mAddLayout.setVisibility(View.GONE);
            mAddText.setVisibility(View.GONE);
            mCancelLayout.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
            mBottomView.setVisibility(View.VISIBLE);
            imageUrl = banner.getImageUrl();
            if (!TextUtils.isEmpty(banner.getLinkUrl())) {
                mLinkEv.setText(banner.getLinkUrl());
                // Puts the cursor after the pre-filled link so typing continues at its end.
                mLinkEv.setSelection(banner.getLinkUrl().length());
            }
            GlideUtils.getInstance().loadWithPlaceholder(getBaseActivity(), mSelectIv, imageUrl);
            orderIndex = banner.getOrderIndex();
            mSubmitBtn.setVisibility(View.GONE);
            setToolbarTitle("修改广告");
            mRightButton.setText("保存");
            mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
            mRightButton.setVisibility(View.VISIBLE);
        }
        mSortNumberTv.setText("显示序号：" + orderIndex);
    }

    /**
     * Sends the user fields from MapFactory together with the picture, link and position; on
     * success the list screen gets RESULT_OK and reloads.
     */
    private void addBanner() {
        ArrayMap<String, Object> arrayMap = MapFactory.getUserMap(this);
        arrayMap.put("picUrl", imageUrl);
        arrayMap.put("advertisementUrl", mLinkEv.getText().toString());
        arrayMap.put("place", orderIndex);

        subscribeData(((FragmentClinitApi) (api)).addAdvertisement(arrayMap),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        ToastUtils.showShort(getBaseActivity(), "添加成功");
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

    /**
     * Same as addBanner, plus the banner id, so the server changes the existing entry.
     */
    private void updateBanner() {
        ArrayMap<String, Object> arrayMap = MapFactory.getUserMap(this);
        arrayMap.put("picUrl", imageUrl);
        arrayMap.put("advertisemenId", banner.getId());
        arrayMap.put("advertisementUrl", mLinkEv.getText().toString());
        arrayMap.put("place", orderIndex);

        subscribeData(((FragmentClinitApi) (api)).updateAdvertisementById(arrayMap),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        ToastUtils.showShort(getBaseActivity(), "更新成功");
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

    /**
     * Puts an animated spinner into the switcher, which onActivityResult shows while an upload
     * runs.
     */
    private void showProgress(SimpleViewSwitcher mProgressBar) {
        AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(this);
        avLoadingIndicatorView.setIndicatorColor(0xff27a3e6);
        avLoadingIndicatorView.setIndicatorId(AVLoadingIndicatorView.LINE_SPIN_FADE_LOADER);

        mProgressBar.setView(avLoadingIndicatorView);
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mAddBtn, mSubmitBtn, mCancelBtn, mRightButton, mAddBanner);
    }

    @Override
    public void call(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit: {
                // While a link check is running, further taps are ignored until onLinkChecked
                // resets the flag.
                if (submitting)
                    return;
                if (banner == null) {
                    if (TextUtils.isEmpty(imageUrl)) {
                        ToastUtils.showShort(this, "请上传图片");
                        return;
                    }
                    if (!TextUtils.isEmpty(mLinkEv.getText().toString())) {
                        String linkUrl = mLinkEv.getText().toString();
                        if (!linkUrl.startsWith("http://") && !linkUrl.startsWith("https://")) {
                            linkUrl = "http://" + linkUrl;
                        }
                        submitting = true;
                        new LinkCheckTask(false).execute(linkUrl);
                    } else
                        addBanner();
                } else {
                    // In edit mode this button opens the picture picker instead of submitting.
                    Intent intent = new Intent(this, SelectPicActivity.class);
                    intent.putExtra("select_pic_model", 1);
                    startActivityForResult(intent, 1);
                }
                break;
            }
            case R.id.add_banner: {
                Intent intent = new Intent(this, SelectPicActivity.class);
                intent.putExtra("select_pic_model", 1);
                startActivityForResult(intent, 1);


                break;

            }
            // The edit-mode save path; it uses the same link rule as create mode but updates
            // instead of adding.
            case R.id.save_button:
                if (submitting)
                    return;

                if (!TextUtils.isEmpty(mLinkEv.getText().toString())) {
                    String linkUrl = mLinkEv.getText().toString();
                    if (!linkUrl.startsWith("http://") && !linkUrl.startsWith("https://")) {
                        linkUrl = "http://" + linkUrl;
                    }
                    submitting = true;
                    new LinkCheckTask(true).execute(linkUrl);
                } else
                    updateBanner();

                break;
            // Returns to the empty picker; clearing pendingUpload makes any upload still running
            // drop its result.
            case R.id.cancel:
                mBottomView.setVisibility(View.GONE);
                mAddLayout.setVisibility(View.VISIBLE);
                mSelectIv.setImageDrawable(null);
                mAddText.setVisibility(View.VISIBLE);
                imageUrl = "";
                pendingUpload = null;
                mProgress.setVisibility(View.GONE);
                break;
            case R.id.add: {
                Intent intent = new Intent(this, SelectPicActivity.class);
                intent.putExtra("select_pic_model", 1);
                startActivityForResult(intent, 1);
                break;
            }
        }
    }

    boolean submitting;

    /**
     * Opens a connection and reads the response code, so it must run off the main thread, as it
     * does inside doInBackground. Only 200 and 302 count as reachable; any other code or an
     * IOException gives false, and the connection is always disconnected.
     */
    public synchronized boolean isUrlReachable(String urlString) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return false;
    }

    /**
     * Checks in the background that the entered link answers, then adds or updates the banner.
     */
    public class LinkCheckTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Chooses the call that follows a successful check: updateBanner if true, addBanner if
         * false.
         */
        boolean update;

        public LinkCheckTask(boolean update) {
            this.update = update;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs on a worker thread; only the first URL passed to execute is checked.
            return checkLink(params);
        }

        protected Boolean checkLink(String... params) {
            if (isUrlReachable(params[0])) {
                return true;
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, so the UI and API calls in onLinkChecked
            // happen there.
            onLinkChecked(result);
        }

        protected void onLinkChecked(Boolean reachable) {
            // An unreachable link dismisses the loading dialog, shakes the field and shows a tip
            // dialog; nothing is sent.
            if (!reachable) {
                loadingDialog.dismiss();
                mLinkEv.startAnimation(AnimationUtils.loadAnimation(ClinicBannerAddActivity.this, R.anim.edittext_shake));
                DialogUtils.showTipsDialog(ClinicBannerAddActivity.this, "无效的链接地址", "请填写正确的链接地址",
                        (dialog, which) -> dialog.dismiss());
            } else {
                if (update)
                    updateBanner();
                else
                    addBanner();
            }
            // Cleared in both branches, so the user can submit again after a failed check as well.
            submitting = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code 1 with returned data is handled; the screen switches to
        // preview with the progress spinner.
        if (requestCode == 1 && data != null) {
            mAddLayout.setVisibility(View.GONE);
            mAddText.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
            String filePath = data.getStringExtra("photo_path");
            if (!TextUtils.isEmpty(filePath)) {
                // Clearing imageUrl keeps create mode from submitting the previous picture while
                // the new one uploads.
                imageUrl = "";
                // One-element array so the listener can read the upload path that formUpload
                // returns, and so that its identity can mark this upload as the current one.
                final String[] uploadPath = new String[1];
                pendingUpload = uploadPath;
                uploadPath[0] = UpYunUploadManager.getInstance().formUpload(new File(filePath),
                        new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                // A later pick or a cancel has replaced or cleared pendingUpload,
                                // so this callback is stale and does nothing.
                                if (pendingUpload != uploadPath)
                                    return;
                                pendingUpload = null;
                                mProgress.setVisibility(View.GONE);
                                if (isSuccess) {
                                    // The stored URL is the base address plus the returned path;
                                    // on failure the add hint returns and imageUrl stays empty.
                                    imageUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + uploadPath[0];
                                    GlideUtils.getInstance().loadWithPlaceholder(getBaseActivity(), mSelectIv, imageUrl);
                                } else
                                    mAddText.setVisibility(View.VISIBLE);
                            }
                        }, null);
            }
        }
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }
}
