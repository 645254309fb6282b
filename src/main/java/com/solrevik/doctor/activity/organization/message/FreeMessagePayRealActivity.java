/*
 * Buys an SMS bundle chosen on FreeMessagePayActivity. It creates an order on the server, then
 * fetches payment signing data for it. That data goes to Alipay or WeChat Pay, and after a
 * successful payment the server is told to record the purchase. Price "jiage", count "tiao" and
 * balance "num" come from the launching intent. Two fields are shared along the way: payType is
 * set when button5 is pressed, and orderNo is set when the order reply arrives, and later requests
 * read both. Alipay answers through the main-thread handler and WeChat Pay through a new intent.
 * Both success paths end in confirmPurchase, which closes this screen and the activities stored
 * under "pay".
 */
package com.solrevik.doctor.activity.organization.message;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ActivityStack;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.organization.AuthResult;
import com.solrevik.doctor.data.organization.PayResult;
import com.solrevik.doctor.data.organization.PaySignResult;
import com.solrevik.doctor.view.LoadingDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

public class FreeMessagePayRealActivity extends BaseRequestActivity implements CompoundButton.OnCheckedChangeListener, Action1<View> {


    @BindView(R.id.kkkk)
    ImageView imageView;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.zhifubao)
    RelativeLayout zhifubao;
    @BindView(R.id.wenxin)
    RelativeLayout wenxin;
    @BindView(R.id.button5)
    Button button5;

    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wx)
    RadioButton rbWX;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.kkkkkk)
    View lin;

    /**
     * "3" sends the signing data to launchAlipay and "2" to launchWeChatPay; call(View) overwrites
     * this from the radio buttons before every purchase.
     */
    String payType = "3";
    /**
     * Order number returned by requestPurchase; requestUnionPay and confirmPurchase both send it.
     */
    String orderNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_pay;
    }

    //支付结果回调监听器
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 carries the result map that launchAlipay's thread got from payV2.
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        confirmPurchase();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        ToastUtils.showShort(getBaseActivity(), "支付失败");
                    }
                    break;
                }
                // what 2 wraps an auth result map and only shows a toast with the auth code; it
                // never calls confirmPurchase.
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.showShort(getBaseActivity(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));

                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showShort(getBaseActivity(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setToolbarTitle("短信购买");
        setBackIvStyle(false);
        // Stretches the window to the full device width and height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ScreenUtils.getDeviceHeight(this);
        params.width = ScreenUtils.getDeviceWidth(this);
        getWindow().setAttributes(params);
        // Hides the wenxin row, the lin view and the toolbar, so imageView serves as the close
        // control.
        wenxin.setVisibility(View.GONE);
        lin.setVisibility(View.GONE);
        mToolbar.setVisibility(View.GONE);
        // loadingDialog is the base-class dialog that requestUnionPay shows while the sign request
        // runs.
        loadingDialog = new LoadingDialog(this);
        text1.setText("¥" + getIntent().getStringExtra("jiage") + "元");
        text2.setText(getIntent().getStringExtra("tiao") + "条短信");
        // Raises button5 by a bottom margin equal to the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button5.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, ScreenUtils.getStatusBarHeight(this));
        button5.setLayoutParams(layoutParams);

    }

    @Override
    public void initAction() {
        rbAlipay.setOnCheckedChangeListener(this);
        rbWX.setOnCheckedChangeListener(this);
        ClickHelper.bindDebouncedClicks(this, imageView, button5, zhifubao, wenxin);
    }

    @Override
    public void call(View v) {
        if (v == imageView) {
            finish();
        } else if (v == button5) {
            // The radio state is read at click time: Alipay checked gives "3", and anything else
            // gives "2".
            if (rbAlipay.isChecked()) {
                payType = "3";
                requestPurchase();
            } else {
                payType = "2";
                requestPurchase();
            }
        } else if (v == zhifubao) {
            rbAlipay.setChecked(true);
            rbWX.setChecked(false);
        } else if (v == wenxin) {
            rbAlipay.setChecked(false);
            rbWX.setChecked(true);
        }

    }

    /**
     * Sends the hospital id and the intent's price, count and balance strings to create an order.
     * A non-empty reply is stored as orderNo and leads to requestUnionPay; an empty or null reply
     * shows a toast and closes the screen.
     */
    private void requestPurchase() {
        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("hospitalId", UserSession.getHospitalId(this));
        map.put("payPrice", getIntent().getStringExtra("jiage"));
        map.put("payCount", getIntent().getStringExtra("tiao"));
        map.put("balanceCount", getIntent().getStringExtra("num"));
        subscribeData(healthApi.purchaseSmsRecord(map), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handlePayOrder((String) o);
            }

            public void handlePayOrder(String order) {

                if (TextUtils.isEmpty(order)) {
                    ToastUtils.showShort(getBaseActivity(), "支付失败,请稍后重试");
                    finish();
                } else {
                    orderNo = order;
                    requestUnionPay();
                }
            }
        }));
    }


    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }


    private void requestUnionPay() {
        // Asks the server for signing data for orderNo using the stored payType and the user
        // token; the result is kept in the base-class observable field.
        observable = ((HealthApi) api).unionPay(orderNo, payType, UserSession.getUserToken(FreeMessagePayRealActivity.this));
        subscribeData(observable, new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleSignResult((PaySignResult) o);
            }

            public void handleSignResult(PaySignResult signResult) {

                // A null result shows a failure toast. A payType other than "3" or "2" falls
                // through both branches and does nothing.
                if (signResult == null) {
                    ToastUtils.showShort(getBaseActivity(), "支付失败");
                } else {
                    if (TextUtils.equals(payType, "3")) {
                        launchAlipay(signResult.getData());
                    } else if (TextUtils.equals(payType, "2")) {
                        launchWeChatPay(signResult);
                    }
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });

    }

    /**
     * 支付宝支付流程
     *
     * @param orderInfo 订单支付信息
     */
    private void launchAlipay(final String orderInfo) {
        // payV2 waits until the Alipay flow ends, so it runs on a new thread and its result map is
        // posted back to the handler as what 1.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(FreeMessagePayRealActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the new one carrying
        // "common_model".
        setIntent(intent);
        int common_model = getIntent().getIntExtra("common_model", -1);
        // 99 confirms the purchase and -99 shows a failure toast; any other value, including the
        // default -1 when the extra is missing, is ignored.
        if (common_model == 99) {
            confirmPurchase();
        } else if (common_model == -99) {
            ToastUtils.showShort(getBaseActivity(), "支付失败");
        }
    }

    private void launchWeChatPay(PaySignResult signResult) {
        // This local api shadows the base-class api field and is created with the appId sent by
        // the server.
        IWXAPI api = WXAPIFactory.createWXAPI(this, signResult.getAppId(), false);
        PayReq request = new PayReq();
        request.appId = signResult.getAppId();
        request.partnerId = signResult.getPartnerId();
        request.prepayId = signResult.getPrepayId();
        request.nonceStr = signResult.getNonceStr();
        request.timeStamp = signResult.getTimeStamp();
        request.packageValue = signResult.getPackages();
        request.sign = signResult.getSign();
        // The app id is registered with the WeChat API before sendReq sends the request.
        api.registerApp(signResult.getAppId());
        api.sendReq(request);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only a button becoming checked is handled. The nested setChecked(false) re-enters with
        // isChecked false and is ignored. setChecked(true) on a button that is already checked
        // fires no callback, so the two listeners cannot loop.
        if (isChecked) {
            if (buttonView == rbWX) {
                rbAlipay.setChecked(false);
                rbWX.setChecked(true);
            } else {
                rbAlipay.setChecked(true);
                rbWX.setChecked(false);
            }
        }

    }

    /**
     * Records the paid order on the server under the keys payType and corderNo.
     */
    private void confirmPurchase() {

        HealthApi healthApi = (HealthApi) api;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("payType", payType);
        map.put("corderNo", orderNo);
        subscribeData(healthApi.UpdateSmsPurchaseRecord(map), new SubscribeBefore(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Closes every activity registered under "pay", which includes
                // FreeMessagePayActivity, and then this screen.
                ActivityStack.getInstance().finishActivities("pay");

                finish();
            }
        }));
    }
}
