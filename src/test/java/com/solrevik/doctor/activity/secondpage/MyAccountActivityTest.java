/*
 * Covers the account screen and the withdrawal form it opens. The balance and the income list load
 * from the local server. The withdraw button hands the balance to PostalActivity as the int extra
 * accountmoney. PostalActivity checks the form on each click of bt_tixian and reports a refusal as
 * a toast, so each check reads the latest toast text. A valid amount opens a confirm dialog, and
 * only its confirm button posts the withdrawal, which the server records under nativeWithdrawals.
 */
package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.thirdpage.PostalActivity;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older account screen: balance, income list, the withdrawal form's checks and a sent withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Before
    public void logIn() {
        // The account requests are per user, so every test here starts as user 1001.
        AppConfig.userId = 1001;
    }

    @Test
    public void showsBalanceAndIncomeAndOpensWithdrawal() {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView money = (TextView) account.findViewById(R.id.current_money);
        ListView list = (ListView) account.findViewById(R.id.lv_mycount);
        // The balance text and the income rows both come from server responses, so the test waits
        // for both: 130元, and two rows once footers are subtracted.
        rule.idleUntil(() -> "130元".equals(money.getText().toString())
                && list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        account.findViewById(R.id.bt_myaccount_tixian).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(PostalActivity.class.getName(), next.getComponent().getClassName());
        // The displayed 130元 is passed on as the plain int 130.
        assertEquals(130, next.getIntExtra("accountmoney", 0));
    }

    @Test
    public void withdrawalChecksTheCardAndAmount() {
        Intent intent = new Intent().putExtra("accountmoney", 130);
        PostalActivity postal = Robolectric.buildActivity(PostalActivity.class, intent).setup().get();
        ((TextView) postal.findViewById(R.id.et_name)).setText("测试医生");
        ((TextView) postal.findViewById(R.id.et_card_number)).setText("6222");
        // A four-digit card number is refused before the amount is considered.
        postal.findViewById(R.id.bt_tixian).performClick();
        assertEquals("请输入正确的银行卡号！", ShadowToast.getTextOfLatestToast());
        ((TextView) postal.findViewById(R.id.et_card_number)).setText("6222020000000000001");
        ((TextView) postal.findViewById(R.id.et_tixian_data)).setText("200");
        // With a valid card, 200 exceeds the balance of 130 and is refused with the amount
        // message.
        postal.findViewById(R.id.bt_tixian).performClick();
        assertEquals("请输入正确的提醒金额！", ShadowToast.getTextOfLatestToast());
    }

    /** Fills the withdrawal form of a 130 balance with this amount and taps 提现. */
    private void withdraw(String amount) {
        // Every withdrawal here is judged against a balance of 130.
        Intent intent = new Intent().putExtra("accountmoney", 130);
        PostalActivity postal = Robolectric.buildActivity(PostalActivity.class, intent).setup().get();
        ((TextView) postal.findViewById(R.id.et_name)).setText("测试医生");
        ((TextView) postal.findViewById(R.id.et_card_number)).setText("6222020000000000001");
        ((TextView) postal.findViewById(R.id.et_tixian_data)).setText(amount);
        postal.findViewById(R.id.bt_tixian).performClick();
    }

    @Test
    public void anAmountThatIsNoWholeNumberIsRefused() {
        // 50.5 is below the balance of 130 yet still refused, so only whole amounts pass.
        withdraw("50.5");
        assertEquals("请输入正确的提醒金额！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmedWithdrawalIsSent() {
        withdraw("100");
        // A valid 100 opens a confirm dialog instead of sending at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // The post is sent in the background, so the test waits until the server holds one
        // withdrawal before reading it.
        rule.idleUntil(() -> rule.server().records("nativeWithdrawals").size() == 1);
        JsonObject sent = rule.server().records("nativeWithdrawals").get(0);
        assertEquals("6222020000000000001", sent.get("cardNumber").getAsString());
        assertEquals("100", sent.get("amount").getAsString());
        // All three fields arrive as strings; userId comes from the AppConfig.userId set in logIn.
        assertEquals("1001", sent.get("userId").getAsString());
    }
}
