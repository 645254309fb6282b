/*
 * Shows a fixed web page inside a WebView with JavaScript, zoom and DOM storage enabled. An "open"
 * button launches CliitIApplyActivity for a result. If that screen returns RESULT_OK, this
 * activity passes RESULT_OK back to its own caller and finishes.
 */
package com.solrevik.doctor.activity.organization;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;

import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.activity.organization.myclinit.CliitIApplyActivity;

import rx.functions.Action1;

public class OpenCloudClinicActivity extends BaseActivity implements Action1<View> {

    @BindView(R.id.recyclerView)
    WebView webView;
    @BindView(R.id.open)
    Button mOpen;

    int[] cloudImages = {R.drawable.ic_cloud_1, R.drawable.ic_cloud_2, R.drawable.ic_cloud_3};

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_clinic_open;
    }

    @Override
    public void initView() {
        setToolbarTitle("开通云机构");
        setBackIvStyle(false);

        // These WebView settings are applied before loadUrl so the first page load uses them.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);// 显示放大缩小
        settings.setSupportZoom(true);// 可以缩放
        webView.setHapticFeedbackEnabled(false);
        // 关闭滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A wide viewport together with overview mode scales the page to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Of the two layout algorithm calls, this later one is the value in effect.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to a browser. Both overrides only defer to the default behaviour.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // 要执行的跳转
        String formatUrl = "http://clinic.example/find/cloudClinic-nobtn.html";
        webView.loadUrl(formatUrl);
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mOpen);
    }

    @Override
    public void call(View view) {
        switch (view.getId()) {
            case R.id.open:
                startActivityForResult(new Intent(this, CliitIApplyActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. Any child result of RESULT_OK closes this screen with
        // RESULT_OK, while other results leave it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
