/*
 * Runs a withdrawal form: it loads the withdrawal rule, lets the user request an SMS code, and
 * submits amount, holder name, account number, bank and typed code as one JSON request. The "from"
 * extra selects the mode: 1 (also the default when absent) shows the bank row and sends type "2",
 * and any other value hides it and sends type "1". Text changes in the four input fields and the
 * rule response each send the "com.example.tixian" broadcast, and TixianReceiver then decides
 * which buttons are enabled. A successful submit saves the account details under mode-specific
 * preference keys, opens TixianRecodeActivity and closes this screen.
 */
package com.solrevik.doctor.activity.doctor;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.data.common.SmsCode;
import com.solrevik.doctor.data.common.TixianModel;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class TixianMoneyActivity extends BaseRequestActivity implements View.OnClickListener {


    @BindView(R.id.fdsfsdfdsfdsfefefe)
    TextView textView1;


    @Override
    public int getLayoutId() {
        return R.layout.tixian_layout;
    }

    /**
     * Created and registered in initView and unregistered in onDestroy; keeping the instance here
     * lets the same receiver be unregistered.
     */
    TixianReceiver receiver;

    @BindView(R.id.fdsfsdfdsfefef)
    EditText editText;

    @BindView(R.id.fdsfsdfsfdsdfsdf)
    TextView textView;

    @BindView(R.id.next)
    Button button;
    @BindView(R.id.fdsfsdfeerewr)
    TextView textView11;
    @BindView(R.id.textView3)
    TextView textView223;

    @BindView(R.id.qqweqweqw)
    TextView textViewddd;
    @BindView(R.id.fsdfsdfsdfsdfsd)
    EditText name;
    @BindView(R.id.fefwerewrwerew)
    EditText kahao;
    @BindView(R.id.fdsfdsfsdddddddfds)
    TextView yinghang;
    @BindView(R.id.fdsafewrewrtt)
    EditText yanzhengma;
    @BindView(R.id.fdsfdsfsdfsfds)
    TextView textView22;

    /**
     * Comes from preferences (mode 1 only) or from the bank picker result, and is sent as "way" in
     * the withdrawal request.
     */
    String bankCode;
    /**
     * Filled from the SMS response; the request body built in onClick reads the code typed into
     * yanzhengma, not this field.
     */
    String smsCode;

    @Override
    public void initView() {
        setToolbarTitle("");
        setBackIvStyle(false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.tixian");
        receiver = new TixianReceiver();
        registerReceiver(receiver, intentFilter);
        mRightButton.setText("");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        clinitApi = (FragmentClinitApi) api;
        loadingDialog = new LoadingDialog(this);
        // Commas are stripped before parsing, so "1,234.50" becomes 1234.5; a missing or empty
        // extra gives 0, and the receiver then keeps both buttons disabled.
        if (TextUtils.isEmpty(getIntent().getStringExtra("money"))) {
            money = 0;
        } else {
            money = Double.parseDouble(getIntent().getStringExtra("money").replace(",", ""));
        }

        // Keeps the first three characters, inserts "****", then everything from index 7 on, so an
        // 11-digit number shows its first three and last four digits.
        String phoneNumber = PrefUtil.getString(this,
                PrefKeys.USER_PHONE,"");
        textView1.setText("短信发送至：" + phoneNumber
                .substring(0, 3) + "****" + phoneNumber.substring(7));
        // The rule arrives asynchronously; its handler fills the amount field and sends the first
        // broadcast that sets the button states.
        loadWithdrawalRule();


        // Mode 1 prefills the company name, account and bank from values saved after an earlier
        // successful submit; bankCode is restored only when a saved bank name exists.
        if (getIntent().getIntExtra("from", 1) == 1) {
            textView11.setText("");
            textView223.setText("");
            name.setHint("请输入公司名称");
            kahao.setHint("请输入银行账号");
            if (!TextUtils.isEmpty(PrefUtil.getString(this, PrefKeys.mingcheng, "")))
                name.setText(PrefUtil.getString(this, PrefKeys.mingcheng, ""));
            if (!TextUtils.isEmpty(PrefUtil.getString(this, PrefKeys.zhanghao, "")))
                kahao.setText(PrefUtil.getString(this, PrefKeys.zhanghao, ""));
            if (!TextUtils.isEmpty(PrefUtil.getString(this, PrefKeys.kaihu, ""))) {
                yinghang.setText(PrefUtil.getString(this, PrefKeys.kaihu, ""));
                bankCode = PrefUtil.getString(this, PrefKeys.kaihuCode, "");
            }
            findViewById(R.id.banklaouout).setVisibility(View.VISIBLE);
        } else {
            textView11.setText("");
            textView223.setText("");
            name.setHint("");
            kahao.setHint("");
            // The other mode uses separate preference keys, so the two modes never overwrite each
            // other's saved details, and it hides the bank row because the receiver requires a
            // bank name only in mode 1.
            if (!TextUtils.isEmpty(PrefUtil.getString(this, PrefKeys.gerenMingcheng, "")))
                name.setText(PrefUtil.getString(this, PrefKeys.gerenMingcheng, ""));
            if (!TextUtils.isEmpty(PrefUtil.getString(this, PrefKeys.gerenZhanghao, "")))
                kahao.setText(PrefUtil.getString(this, PrefKeys.gerenZhanghao, ""));
            findViewById(R.id.banklaouout).setVisibility(View.GONE);

        }

    }

    double money;
    /**
     * beginTime, endTime and curTime hold day numbers from the rule; they stay 0 until it loads,
     * and the receiver disables the form when curTime is outside beginTime..endTime (begin 1, end
     * 5, cur 10 disables).
     */
    int beginTime;
    int endTime;
    int curTime;
    /**
     * Minimum amount from the rule; a money value below it disables both buttons.
     */
    double minAmount;
    /**
     * Built in the rule handler and shown both in textViewddd and in the tips dialog; it is null
     * until the rule has loaded.
     */
    String ruleText;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void initAction() {
        mRightButton.setOnClickListener(this);
        findViewById(R.id.banklaouout).setOnClickListener(this);
        findViewById(R.id.fdsfsdfsdfsdf).setOnClickListener(this);
        button.setOnClickListener(this);
        textView22.setOnClickListener(this);


        // On each tick it stores the remaining seconds; at 0 it resets the label, re-enables the
        // code button, puts countdownSeconds back to 60 and ends the subscription.
        countdownAction = new Action1<Integer>() {
            @Override
            public void call(Integer seconds) {
                countdownSeconds = seconds;

                if (countdownSeconds == 0) {
                    textView22.setText("");
                    textView22.setEnabled(true);
                    countdownSeconds = 60;
                    if (!countdownSubscription.isUnsubscribed())
                        countdownSubscription.unsubscribe();
                } else {
                    textView22.setText(countdownSeconds < 10 ?
                            ("" + countdownSeconds + ")") :
                            ("" + countdownSeconds + ")"));
                }
            }
        };
        // Built once, with the value 60 captured at this point; each subscribe starts a new
        // interval from 60, so resetting countdownSeconds later does not change this observable.
        countdown = createCountdown(countdownSeconds);

        // Every edit to the code field broadcasts so the receiver can re-check whether submit is
        // allowed; the three watchers below do the same for their fields.
        yanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intent intent = new Intent();
                intent.setAction("com.example.tixian");
                sendBroadcast(intent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intent intent = new Intent();
                intent.setAction("com.example.tixian");
                sendBroadcast(intent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // yinghang is not typed into; its text changes through setText, from preferences or the
        // bank picker, and this watcher fires for those changes too.
        yinghang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intent intent = new Intent();
                intent.setAction("com.example.tixian");
                sendBroadcast(intent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        kahao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intent intent = new Intent();
                intent.setAction("com.example.tixian");
                sendBroadcast(intent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Emits the remaining seconds once per second, from the given value down to 0.
    public Observable<Integer> createCountdown(int seconds) {

        // A negative start is clamped to 0, so take still receives at least 1 and emits the single
        // value 0.
        if (seconds < 0) seconds = 0;
        final int countdownTime = seconds;

        // The initial delay of 0 emits tick 0 at once; with seconds = 60 the map yields 60, 59, …,
        // 0, which is 61 values, so take(countdownTime + 1) stops right after 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increasedTime) {
                        return countdownTime - increasedTime.intValue();
                    }
                })
                .take(countdownTime + 1);
    }

    /**
     * Replaced on every startCountdown call; countdownAction ends it when the count reaches 0.
     */
    Subscription countdownSubscription;
    Observable<Integer> countdown;
    Action1<Integer> countdownAction;
    int countdownSeconds = 60;


    /**
     * Each call subscribes again, which starts a new timer from the captured start value.
     */
    private void startCountdown() {
        countdownSubscription = countdown.subscribe(countdownAction);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_button:
                Intent intent = new Intent(this, TixianRecodeActivity.class);
                intent.putExtra("from", getIntent().getIntExtra("from", 1));
                startActivity(intent);
                break;
            case R.id.fdsfdsfsdfsfds:
                String phoneNumber = PrefUtil.getString(this,
                        PrefKeys.USER_PHONE,"");
                // Requests a code for the stored phone number; only a non-null response starts the
                // countdown, keeps the returned code and disables the code button, and the Action0
                // passed with it shows the loading dialog.
                subscribeData(clinitApi.getSmsValidateCode(phoneNumber, "SMS_66765131"),
                        new SubscribeBefore<>(this,
                                new SubscriberOnNextListener() {
                                    @Override
                                    public void onNext(Object o) {
                                        handleSmsCode((SmsCode) o);
                                    }

                                    public void handleSmsCode(SmsCode data) {
                                        if (data != null) {
                                            startCountdown();
                                            smsCode = data.getCode();
                                            textView22.setEnabled(false);
                                        }
                                    }
                                }), new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.show();
                            }
                        });

                break;
            case R.id.next:

                // The typed amount, not the money extra, is what gets submitted; empty or
                // non-numeric text shows a toast and leaves the switch without sending anything.
                double price;
                try {
                    price = Double.parseDouble(editText.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(this, "请输入提现金额");
                    break;
                }
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("userId", UserSession.getCurrentUser(this));
                arrayMap.put("price", price);
                // Uses the same type mapping as loadWithdrawalRule, so the request matches the
                // rule that was shown.
                arrayMap.put("type", getIntent().getIntExtra("from", 1) == 1 ? "2" : "1");
                arrayMap.put("name", name.getText().toString());
                String phoneNumber1 = PrefUtil.getString(this,
                        PrefKeys.USER_PHONE, "");
                arrayMap.put("phone", phoneNumber1);

                arrayMap.put("way", bankCode);
                arrayMap.put("withdrawalAccount", kahao.getText().toString());

                arrayMap.put("bankName", yinghang.getText().toString());

                arrayMap.put("smsValidateCode", yanzhengma.getText().toString());
                // Gson writes the map as a single JSON object; price stays a number and the other
                // values are strings or whatever the getters return.
                String request = new Gson().toJson(arrayMap);
                subscribeData(clinitApi.applyWithdrawal(request), new SubscribeBefore<>(this, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {

                        // On success, details go under the keys that initView reads for this mode,
                        // so the next visit is prefilled.
                        if (getIntent().getIntExtra("from", 1) == 1) {
                            PrefUtil.putString(TixianMoneyActivity.this,
                                    PrefKeys.mingcheng, name.getText().toString());
                            PrefUtil.putString(TixianMoneyActivity.this,
                                    PrefKeys.zhanghao, kahao.getText().toString());
                            PrefUtil.putString(TixianMoneyActivity.this,
                                    PrefKeys.kaihu, yinghang.getText().toString());
                            PrefUtil.putString(TixianMoneyActivity.this,
                                    PrefKeys.kaihuCode, bankCode);
                        } else {
                            PrefUtil.putString(TixianMoneyActivity.this,
                                    PrefKeys.gerenMingcheng, name.getText().toString());
                            PrefUtil.putString(TixianMoneyActivity.this,
                                    PrefKeys.gerenZhanghao, kahao.getText().toString());
                        }
                        ToastUtils.showShort(TixianMoneyActivity.this, "申请提现提交成功");
                        Intent intent = new Intent(getBaseActivity(), TixianRecodeActivity.class);
                        intent.putExtra("from", getIntent().getIntExtra("from", 1));
                        startActivity(intent);
                        finish();
                    }
                }), new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.show();
                    }
                });

                break;
            case R.id.fdsfsdfsdfsdf:

                // Shows ruleText, which is null before the rule response arrives; the dialog is
                // displayed only when the helper returns one.
                Dialog dialog = DialogUtils.showTipsDialog(this, "", ruleText, Gravity.LEFT | Gravity.CENTER_VERTICAL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (dialog != null) {
                    dialog.show();
                }

                break;
            case R.id.banklaouout:
                // Request code 2030 is the value onActivityResult checks before reading the bank
                // name and code.
                startActivityForResult(new Intent(this, BankSelectActivity.class), 2030);
                break;
        }
    }

    FragmentClinitApi clinitApi;

    private void loadWithdrawalRule() {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // Type "2" for mode 1 and "1" otherwise, matching the value sent in the withdrawal
        // request.
        arrayMap.put("type", getIntent().getIntExtra("from", 1) == 1 ? "2" : "1");

        subscribeData(clinitApi.queryWithdrawalRule(arrayMap), new SubscribeBefore<>(this, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                handleRule((TixianModel) o);
            }

            public void handleRule(TixianModel data) {
                if (data != null) {
                    // When dateLimit equals "0" the text omits the day range; otherwise it appends
                    // beginTime-endTime from the same response.
                    if (TextUtils.equals(data.getDateLimit(), "0")) {
                        ruleText = "" + data.getNumber() + "";
                    } else {
                        ruleText = "" + data.getNumber() + "" + data.getBeginTime() + "-" + data.getEndTime()  + "号为可提现日\n";
                    }
                    if (getIntent().getIntExtra("from", 1) == 1) {
                        ruleText += "2、提现银行账号为公司账号\n3、提现到账时间一般为3-7个工作日";
                    } else {
                        ruleText += "2、提现到账时间一般为3-7个工作日" ;

                    }
                    // Each limit is parsed only when its string is non-empty; otherwise the field
                    // keeps its previous value, which is 0 on first load.
                    if (!TextUtils.isEmpty(data.getBeginTime())) {
                        beginTime = Integer.parseInt(data.getBeginTime());
                    }
                    if (!TextUtils.isEmpty(data.getNumber())) {
                        minAmount = Double.parseDouble(data.getNumber());
                    }
                    if (!TextUtils.isEmpty(data.getCurTime())) {
                        curTime = Integer.parseInt(data.getCurTime());
                    }
                    if (!TextUtils.isEmpty(data.getEndTime())) {
                        endTime = Integer.parseInt(data.getEndTime());
                    }

                    textView.setText(data.getNumber() + "");
                    // Concatenating the double gives Java's default formatting, so 1234.5 shows as
                    // "1234.5" and 0 as "0.0".
                    editText.setText("" + money);
                    textViewddd.setText(ruleText);

                    // Re-runs the receiver now that minAmount and the day limits are known.
                    sendBroadcast(new Intent("com.example.tixian"));
                }
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the picker returns without an intent; when it is present, bankCode is
        // replaced by the "code" extra even if "bank" is empty, and can then become null.
        if (requestCode == 2030 && data != null) {
            String bank = data.getStringExtra("bank");
            if (!TextUtils.isEmpty(bank)) {
                yinghang.setText(bank);
            }
            bankCode = data.getStringExtra("code");
        }
    }

    @Override
    public Class<?> getApiClass() {
        // initView casts the base class's api object to this type, so the two have to match.
        return FragmentClinitApi.class;
    }


    // Enables the code and submit buttons only when the form and the withdrawal rule allow it.
    public class TixianReceiver extends BroadcastReceiver {
        /**
         * Only the "com.example.tixian" action is handled; the activity's watchers and rule
         * handler are what send it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.example.tixian")) {
                // Any one failing check disables both buttons: for example, money 50 with
                // minAmount 100, or curTime 10 with a 1..5 range; the bank name is required only
                // in mode 1.
                if (money == 0 || money < minAmount || TextUtils.isEmpty(name.getText().toString())
                        || TextUtils.isEmpty(kahao.getText().toString())
                        || curTime < beginTime
                        || curTime > endTime
                        || (getIntent().getIntExtra("from", 1) == 1
                        && TextUtils.isEmpty(yinghang.getText().toString()))
                        ) {
                    textView22.setEnabled(false);
                    textView22.setTextColor(getResources().getColor(R.color.edit_text_hint_color));
                    button.setEnabled(false);
                    button.setBackgroundColor(getResources().getColor(R.color.edit_text_hint_color));
                } else {
                    textView22.setEnabled(true);
                    textView22.setTextColor(getResources().getColor(R.color.left_button_color));

                    // The code button needs only a valid form, but submit also needs a non-empty
                    // typed code.
                    if (TextUtils.isEmpty(yanzhengma.getText().toString())) {
                        button.setEnabled(false);
                        button.setBackgroundColor(getResources().getColor(R.color.edit_text_hint_color));
                    } else {
                        button.setEnabled(true);
                        button.setBackground(getResources().getDrawable(R.drawable.button_corners_blue));
                    }
                }

            }
        }
    }
}
