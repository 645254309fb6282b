/*
 * Shows one health package: its price line, an order-status label and a WebView loading the
 * package's detail page, all taken from the parcel passed as "common_model". A "type" extra of
 * "12" puts the screen in edit mode, which changes the action label, the endpoint getTask calls
 * and what happens on success. Debounced clicks reach call. The status label opens a popup that
 * rewrites the in-memory order status. The action label sends the package id, hospital id, status
 * and token to the server and finishes the screen on success.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.doctor.health.status.StatusPopup;
import com.solrevik.doctor.callback.PositionListener;
import com.solrevik.doctor.data.organization.HealthPackager;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.Locale;

import rx.functions.Action0;
import rx.functions.Action1;

public class PackageDetailActivity extends BaseRequestActivity implements Action1<View> {

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_add)
    TextView tvAdd;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.webview)
    WebView webView;

    HealthPackager healthPackager;

    StatusPopup statusPopup;

    /**
     * Filled with price, then duration; for price "99" and duration "3" the label reads 99元/3月.
     */
    String priceFormat = "%s元/%s月";

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_detail;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("套餐详情");
        loadingDialog = new LoadingDialog(this);
        // Runs before the parcel is read, so the WebView is configured before the loadUrl call
        // below.
        initWebView();

        healthPackager = getIntent().getParcelableExtra("common_model");
        // Only the exact string "12" counts as edit mode; null or any other value shows the add
        // label.
        if (TextUtils.equals("12", getIntent().getStringExtra("type")))
            tvAdd.setText("修改");
        else
            tvAdd.setText("添加");

        if (healthPackager != null) {
            tvMoney.setText(String.format(Locale.CHINESE, priceFormat, healthPackager.getPrice(), healthPackager.getDuration()));
            // Normalises the status to "0" or "1": an empty or null status, or "1", becomes "1"
            // and shows as closed, while any other value, e.g. "2", becomes "0" and shows as
            // normal. getTask later sends this normalised value.
            if (!TextUtils.isEmpty(healthPackager.getOrderStatus()) && !"1".equals(healthPackager.getOrderStatus())) {
                tvStatus.setText("正常");
                tvStatus.setTextColor(ContextCompat.getColor(PackageDetailActivity.this.getBaseActivity(), R.color.left_button_color));
                tvStatus.getPaint().setColor(ContextCompat.getColor(PackageDetailActivity.this, R.color.left_button_color));
                healthPackager.setOrderStatus("0");
            } else {
                tvStatus.setText("关闭");
                tvStatus.setTextColor(Color.parseColor("#cc3333"));
                tvStatus.getPaint().setColor(Color.parseColor("#cc3333"));
                healthPackager.setOrderStatus("1");
            }
            webView.loadUrl(healthPackager.getDetailLink());
        }
        // Applied whether or not a package arrived, so the status label is always underlined.
        tvStatus.getPaint().setFlags(tvStatus.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initWebView(){

        //启用支持javascript
        webView.getSettings().setJavaScriptEnabled(true);

        // 显示当前的缩放比例，设置是否支持页面的缩放控件
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        // 屏蔽震动触觉反馈
        webView.setHapticFeedbackEnabled(false);
        //设置滑动条
        webView.setHorizontalScrollBarEnabled(false);
        //无缓存模式

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webView.getSettings().setDomStorageEnabled(true); // 设置适应Html5

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setSaveFormData(false);

        webView.getSettings().setLoadsImagesAutomatically(true); // 支持自动加载图片

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Returning true from shouldOverrideUrlLoading stops every link from navigating on its
        // own. A tel link goes through a CALL_PHONE permission request and, once the listener
        // fires, opens in an ACTION_VIEW intent. An http or https link loads into this same view.
        // Empty urls and any other scheme are dropped.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("tel:")) {
                        requestPermission("请求获取拨号权限！", 99, new PositionListener() {
                            @Override
                            public void onPositionChanged(int position) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }

                        }, Manifest.permission.CALL_PHONE);
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {

                        view.loadUrl(url);

                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Each reported load error shows a toast; the page is not retried.
                Toast.makeText(PackageDetailActivity.this, "加载失败，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void initAction() {
        // Routes debounced clicks on the two labels to call.
        ClickHelper.bindDebouncedClicks(this, tvStatus, tvAdd);
    }

    @Override
    public void call(View view) {
        switch (view.getId()) {
            case R.id.tv_status:
                // The popup is built once and reused. Its listener maps the close row to 1 and any
                // other clicked view to 0, applies the value and dismisses itself.
                if (statusPopup == null) {
                    statusPopup = new StatusPopup(PackageDetailActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int status = 0;
                            if (v.getId() == R.id.ll_status_close)
                                status = 1;

                            updateStatus(status);
                            statusPopup.dismiss();
                        }
                    });

                }
                // Shifts the popup left by a third of the label's measured width, e.g. -100 for a
                // width of 300.
                statusPopup.showAtLocation(tvStatus, Gravity.BOTTOM, -tvStatus.getMeasuredWidth() / 3, 0);
                break;

            case R.id.tv_add:
                getTask();
                break;
        }
    }

    /**
     * A status of 0 shows the normal look and any other value shows the closed look. Only the
     * label and the in-memory package change; nothing reaches the server until getTask, and
     * healthPackager must be non-null here.
     */
    private void updateStatus(int status) {
        healthPackager.setOrderStatus(String.valueOf(status));
        if (status == 0) {
            tvStatus.setText("正常");
            tvStatus.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.left_button_color));
            tvStatus.getPaint().setColor(ContextCompat.getColor(getBaseActivity(), R.color.left_button_color));
        } else {
            tvStatus.setText("关闭");
            tvStatus.setTextColor(Color.parseColor("#cc3333"));
            tvStatus.getPaint().setColor(Color.parseColor("#cc3333"));
        }
    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }

    @Override
    public void onRequestResult(HttpRequestResult requestResult) {
        // Dismisses the dialog shown by getTask's Action0, after the base class has handled the
        // result.
        super.onRequestResult(requestResult);
        loadingDialog.dismiss();
    }

    @Override
    public void getTask() {
        HealthApi healthApi = (HealthApi) this.api;
        // Edit mode calls updatePackageLink and add mode calls insertPackageLink, with identical
        // arguments; healthPackager must have been supplied, since it is read without a check.
        subscribeData(TextUtils.equals("12", getIntent().getStringExtra("type")) ?
                healthApi.updatePackageLink(healthPackager.getId(), UserSession.getHospitalId(this),
                        healthPackager.getOrderStatus(), UserSession.getUserToken(this)) :
                healthApi.insertPackageLink(healthPackager.getId(), UserSession.getHospitalId(this),
                        healthPackager.getOrderStatus(), UserSession.getUserToken(this)),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // On edit success the screen just closes. On add success the package is put back
                // into the launching intent, which still holds its original extras, and returned
                // with RESULT_OK.
                if (TextUtils.equals("12", getIntent().getStringExtra("type")))
                    ToastUtils.showShort(getBaseActivity(), "修改成功");
                else {
                    ToastUtils.showShort(getBaseActivity(), "添加成功");
                    Intent intent = getIntent();
                    intent.putExtra("common_model", healthPackager);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }
}
