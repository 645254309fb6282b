/*
 * Offers four fixed SMS bundles, shows the remaining count passed in as "num", and opens
 * FreeMessagePayRealActivity with the chosen bundle. Before launching, it registers itself in
 * ActivityStack under "pay". This lets the payment screen close it by that key once the purchase
 * is confirmed.
 */
package com.solrevik.doctor.activity.organization.message;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.ActivityStack;
import com.solrevik.doctor.activity.common.BaseActivity;

import rx.functions.Action1;

public class FreeMessagePayActivity extends BaseActivity implements Action1<View> {


    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;
    @BindView(R.id.button3)
    Button button3;
    @BindView(R.id.button4)
    Button button4;
    @BindView(R.id.kkkk)
    TextView textView;

    @Override
    public int getLayoutId() {
        return R.layout.activityfree_message_pay;
    }

    @Override
    public void initView() {
        setToolbarTitle("短信购买");
        setBackIvStyle(false);
        // If "num" is missing, string concatenation shows the text "null" as the count.
        textView.setText("温馨提示：您的短信还剩" + getIntent().getStringExtra("num") + "条");

    }

    @Override
    public void initAction() {
        // Debounced clicks on the four buttons all arrive at call(View).
        ClickHelper.bindDebouncedClicks(this, button1, button2, button3, button4);
    }


    @Override
    public void call(View v) {

        ActivityStack.getInstance().addActivity("pay", this);
        Intent intent = new Intent(this, FreeMessagePayRealActivity.class);
        // Each button sets a price "jiage" and a count "tiao" as strings; for example, button2
        // sends "38" and "500".
        if (v == button1) {
            intent.putExtra("jiage", "8");
            intent.putExtra("tiao", "100");
        } else if (v == button2) {
            intent.putExtra("jiage", "38");
            intent.putExtra("tiao", "500");
        } else if (v == button3) {
            intent.putExtra("jiage", "68");
            intent.putExtra("tiao", "1000");
        } else if (v == button4) {
            intent.putExtra("jiage", "328");
            intent.putExtra("tiao", "5000");
        }
        // Passes "num" on so the payment screen can send it as balanceCount.
        intent.putExtra("num", getIntent().getStringExtra("num"));
        startActivity(intent);
    }
}
