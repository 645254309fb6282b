/*
 * Web page viewer whose extra controls depend on the "title" extra: "宣教文章" shows article edit and
 * send actions, plus delete when "kk" is 0, while "服务详情" and "修改服务" show two price fields and a
 * button that adds or updates a service item. Each network action goes through subscribeData on
 * the ArticalApi proxy, with the loading dialog shown before the request. The URL is normalized
 * once and reloaded on every onResume. A WebViewClient takes every link: tel: links dial after a
 * permission request, and http(s) links load in place only when allowed.
 */
package com.solrevik.doctor.activity.common;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.ArticalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.patientmanage.PatientSelectActivity;
import com.solrevik.doctor.callback.PositionListener;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;

/**
 * http html 展示
 */

public class HtmlViewActivity extends BaseRequestActivity implements View.OnClickListener {

    @BindView(R.id.webview)
    WebView webView;

    /**
     * articalId feeds delete, edit and send; serviceItemId feeds the add and update price calls.
     */
    String articalId, serviceItemId;
    @BindView(R.id.layout)
    LinearLayout mEditLayout;

    @BindView(R.id.jiage)
    LinearLayout mJiageLayout;

    @BindView(R.id.old)
    EditText editText;
    @BindView(R.id.newdd)
    EditText editText1;
    @BindView(R.id.addfdsfsdf)
    Button button;


    String webViewUrl;
    ProgressDialog progressDialog = null;
    String title = "详情";
    /**
     * Defaults to 1; onClick turns 1 into user_manage_status 4 and any other value into 3.
     */
    int from = 1;

    /**
     * True until the first onPageFinished; it lets early http navigations load even when "isclick"
     * is false.
     */
    boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.web_view;
    }

    ArticalApi articalApi;

    @Override
    public void initView() {
        // api was built in the BaseRequestActivity constructor from getApiClass, so this cast
        // matches ArticalApi.
        articalApi = (ArticalApi) api;
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null) {
            // getStringExtra returns null when "title" is absent; no branch below matches and no
            // extra controls are shown.
            title = getIntent().getStringExtra("title");
            if (TextUtils.equals(title, "宣教文章")) {
                articalId = getIntent().getStringExtra("articalid");
                from = getIntent().getIntExtra("from", 1);
                // "kk" absent or 0 shows the delete button.
                if (getIntent().getIntExtra("kk", 0) == 0) {
                    mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
                    mRightButton.setText("删除");
                    mRightButton.setVisibility(View.VISIBLE);
                }
                mEditLayout.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(title, "服务详情")) {
                // Joins the "addservice" group that addServiceItem finishes through ActivityStack
                // after a successful add.
                ActivityStack.getInstance().addActivity("addservice", this);
                mJiageLayout.setVisibility(View.VISIBLE);
                editText.setText(getIntent().getStringExtra("old"));
                // Both price fields start from "old" here; the update branch fills the second from
                // "new".
                editText1.setText(getIntent().getStringExtra("old"));
                serviceItemId = getIntent().getStringExtra("id");
                button.setOnClickListener(this);
            } else if (TextUtils.equals(title, "修改服务")) {
                mJiageLayout.setVisibility(View.VISIBLE);
                editText.setText(getIntent().getStringExtra("old"));
                editText1.setText(getIntent().getStringExtra("new"));
                serviceItemId = getIntent().getStringExtra("id");
                button.setOnClickListener(this);
                button.setText("修改");
            }
        }


        setToolbarTitle(title);
        setBackIvStyle(false);
        webViewUrl = getIntent().getStringExtra("webviewurl");
        if (!webViewUrl.startsWith("http://") && !webViewUrl.startsWith("https://") && !webViewUrl.startsWith("file://")) {//在加载assets目录下的本地网页的时候不需要进行http的判断的添加.
            webViewUrl = "http://" + webViewUrl;// 自动为网址添加http的头部信息
        }
        webViewUrl = webViewUrl.trim();
        // Dismissed in onPageFinished.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载中...");
        progressDialog.show();
        // 启用支持javascript
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
        webView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
        webView.getSettings().setSupportZoom(true);// 支持缩放
        webView.setHapticFeedbackEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Returning true for every URL means the WebView never navigates on its own; only
                // the loadUrl calls here do, and other schemes are dropped.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("tel:")) {
                        // The listener starts an ACTION_VIEW intent on the tel: URI;
                        // requestPermission gets request code 99 and the CALL_PHONE permission.
                        requestPermission("请求获取拨号权限！", 99, new PositionListener() {
                            @Override
                            public void onPositionChanged(int position) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        }, Manifest.permission.CALL_PHONE);

                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // "isclick" defaults to true; when false, only navigations before the
                        // first page finishes, such as redirects, are loaded.
                        if ((getIntent().getBooleanExtra("isclick", true) || firstLoad)) {
                            view.loadUrl(url);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(HtmlViewActivity.this, "加载失败，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                firstLoad = false;
                super.onPageFinished(view, url);
            }

        });
    }

    @Override
    public void initAction() {
        // These two views are looked up directly rather than bound, and share this click handler.
        findViewById(R.id.bianji).setOnClickListener(this);
        findViewById(R.id.fasong).setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once in initView makes the page refresh after returning from
        // screens such as PublishTextActivity.
        webView.loadUrl(webViewUrl);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.save_button:
                // Delete asks for confirmation first; deleteArticle runs only on the positive
                // choice.
                DialogUtils.showTipsDialog(this, "确认", "确认删除文章吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteArticle();
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.bianji:
                intent.setClass(this, PublishTextActivity.class);
                intent.putExtra("from", from);
                // A nonzero "kk" sends artical_detail_from_class 1 together with kk 1; otherwise
                // it sends 2.
                if (getIntent().getIntExtra("kk", 0) != 0) {
                    intent.putExtra("artical_detail_from_class", 1);
                    intent.putExtra("kk", 1);
                } else {
                    intent.putExtra("artical_detail_from_class", 2);
                }
                intent.putExtra("articalid", articalId);
                startActivity(intent);
                break;
            case R.id.fasong:
                intent.setClass(this, PatientSelectActivity.class);
                if (from == 1) {
                    intent.putExtra("user_manage_status", 4);
                } else {
                    intent.putExtra("user_manage_status", 3);
                }
                intent.putExtra("articalid", articalId);
                startActivity(intent);
                break;
            case R.id.addfdsfsdf:
                // The title chosen in initView decides between updating an existing price and
                // adding a new item.
                if (TextUtils.equals(title, "修改服务")) {
                    updateServicePrice();

                } else {
                    addServiceItem();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Class<?> getApiClass() {
        return ArticalApi.class;
    }

    /**
     * 删除文章接口
     */
    private void deleteArticle() {
        // The token falls back to "-1" when no USER_TOKEN is stored.
        subscribeData(
                articalApi.deleteHealthEducation(articalId, PrefUtil.getString(this, PrefKeys.USER_TOKEN, "-1")),
                new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Toast.makeText(HtmlViewActivity.this, "删除文章成功", Toast.LENGTH_SHORT).show();
                        finish();

                    }
                }),
                new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                }
        );
    }

    private void updateServicePrice() {
        // MapFactory supplies the user fields, and the two prices are sent as typed; unlike
        // addServiceItem, empty fields are not checked.
        ArrayMap<String, Object> userMap = MapFactory.getUserMap(this);
        userMap.put("serviceItemId", serviceItemId);
        userMap.put("originalPrice", editText.getText().toString());
        userMap.put("nowPrice", editText1.getText().toString());
        subscribeData(
                articalApi.updateOrganizationServiceItem(userMap),
                new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort(HtmlViewActivity.this, "修改服务成功");
                        finish();

                    }
                }),
                new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                }
        );
    }

    private void addServiceItem() {
        // Both the original and the current price must be non-empty, or only a toast is shown.
        if (!TextUtils.isEmpty(editText.getText().toString()) && !TextUtils.isEmpty(editText1.getText().toString())) {
            ArrayMap<String, Object> userMap = MapFactory.getUserMap(this);
            userMap.put("serviceItemId", serviceItemId);
            userMap.put("originalPrice", editText.getText().toString());
            userMap.put("nowPrice", editText1.getText().toString());
            subscribeData(
                    articalApi.addOrganizationServiceItem(userMap),
                    new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.showShort(HtmlViewActivity.this, "添加服务成功");
                            // On success the whole "addservice" group is finished instead of
                            // calling finish on this activity alone.
                            ActivityStack.getInstance().finishActivities("addservice");
                        }
                    }),
                    new Action0() {
                        @Override
                        public void call() {
                            loadingDialog.show();
                        }
                    }
            );
        } else {
            ToastUtils.showShort(this, "请输入原价和现价");
        }
    }
}
