/*
 * Drives the withdrawal form against the local server rule, opened with the from and money extras
 * the income page passes: 2 with 80.00 for the doctor, or 1 with 1500.00 for the institution. The
 * helpers type into fields and wait, so the form's enabling rules can react to each change.
 * requestCode taps the code button and reads the code the server recorded for the stored phone.
 * The tests cover a full withdrawal and its effect on the records and income pages, a refused code
 * request, the amount checks, a wrong code, and the clinic's bank picker and day window.
 */
package com.solrevik.doctor.activity.doctor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The withdrawal form as the income page opens it: its checks, the SMS code, the bank and the records page. */
@RunWith(RobolectricTestRunner.class)
public class TixianMoneyActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * open sets this field, and every helper below reads it, so open must run first in each test.
     */
    private TixianMoneyActivity form;

    @Before
    public void loggedIn() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        // Besides the user and token, the phone is stored because the code request is sent for
        // that number.
        PrefUtil.put(app, PrefKeys.USER_PHONE, "13800000001");
    }

    private void open(int from) {
        // the available balance the income page passes: the institution's or the doctor's
        form = Robolectric.buildActivity(TixianMoneyActivity.class, new Intent(app, TixianMoneyActivity.class)
                .putExtra("from", from).putExtra("money", from == 1 ? "1500.00" : "80.00")).setup().get();
        // The notice text fills once the form's data has loaded, so an empty notice means the form
        // is not ready yet.
        rule.idleUntil(() -> ((TextView) form.findViewById(R.id.qqweqweqw)).getText().length() > 0);
    }

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
        // The condition is already true, so this makes a single pass through the rule after each
        // change.
        rule.idleUntil(() -> true);
    }

    private boolean enabled(int id) {
        return form.findViewById(id).isEnabled();
    }

    private String requestCode() {
        form.findViewById(R.id.fdsfdsfsdfsfds).performClick();
        // The code is read from the server's smsCodes records for the phone, and the wait ends
        // once one exists.
        rule.idleUntil(() -> rule.server().lastCode("smsCodes", "13800000001") != null);
        return rule.server().lastCode("smsCodes", "13800000001");
    }

    @Test
    public void doctorWithdrawsWithTheSmsCodeAndSeesTheRecord() {
        open(2);
        // The code button stays disabled until both the name and the card number are filled in.
        // The submit button also needs the amount and the code.
        assertFalse(enabled(R.id.fdsfdsfsdfsfds));
        type(R.id.fsdfsdfsdfsdfsd, "测试医生");
        type(R.id.fefwerewrwerew, "6222000011112222");
        assertTrue(enabled(R.id.fdsfdsfsdfsfds));
        assertFalse(enabled(R.id.next));
        type(R.id.fdsfsdfdsfefef, "30");
        type(R.id.fdsafewrewrtt, requestCode());
        assertTrue(enabled(R.id.next));
        form.findViewById(R.id.next).performClick();
        rule.idleUntil(() -> "申请提现提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful withdrawal the server no longer holds a code for the phone, so the
        // same code cannot be used twice.
        assertNull("the code is used up", rule.server().lastCode("smsCodes", "13800000001"));
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(TixianRecodeActivity.class.getName(), intent.getComponent().getClassName());

        TixianRecodeActivity records = Robolectric.buildActivity(TixianRecodeActivity.class, intent).setup().get();
        XRecyclerView list = records.findViewById(R.id.lv_mycount);
        // The records page lists 2 withdrawals: the one just made and the one the server already
        // held.
        rule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // the income page the form was opened from shows what is left to withdraw
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class,
                new Intent(app, MoneyActivity.class).putExtra("from", 2)).setup().get();
        // The available balance drops from 80.00 to 50.00 after the 30 withdrawn.
        rule.idleUntil(() -> "50.00".equals(((TextView) money.findViewById(R.id.dsadasdsadasd)).getText().toString()));
    }

    @Test
    public void aRefusedCodeRequestStartsNoCountdown() {
        open(2);
        type(R.id.fsdfsdfsdfsdfsd, "测试医生");
        type(R.id.fefwerewrwerew, "6222000011112222");
        // The phone is emptied after the form has opened, so the request the button sends is
        // refused with the phone prompt.
        PrefUtil.put(app, PrefKeys.USER_PHONE, "");
        TextView code = form.findViewById(R.id.fdsfdsfsdfsfds);
        String label = code.getText().toString();
        code.performClick();
        rule.idleUntil(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        // Two seconds of virtual time would have changed the label if a countdown had started. The
        // label must still read as before, and the button must stay enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(label, code.getText().toString());
        assertTrue(code.isEnabled());
    }

    @Test
    public void anAmountAboveTheAvailableBalanceIsRefused() {
        open(2);
        type(R.id.fsdfsdfsdfsdfsd, "测试医生");
        type(R.id.fefwerewrwerew, "6222000011112222");
        type(R.id.fdsafewrewrtt, requestCode());
        // a cleared amount is asked for again, and nothing is sent
        type(R.id.fdsfsdfdsfefef, "");
        form.findViewById(R.id.next).performClick();
        // The empty-amount toast is read without waiting, because it is shown before anything is
        // sent.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(R.id.fdsfsdfdsfefef, "500");
        form.findViewById(R.id.next).performClick();
        // 500 is above the 80.00 available, so the server refuses it.
        rule.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // The refusal leaves the server's single withdrawal record and the doctor's availableash
        // of 80.00 as they were.
        assertEquals(1, rule.server().records("withdrawals").size());
        assertEquals("80.00", rule.server().records("doctorIncomes").get(0).get("availableash").getAsString());
    }

    @Test
    public void wrongSmsCodeWithdrawsNothing() {
        open(2);
        type(R.id.fsdfsdfsdfsdfsd, "测试医生");
        type(R.id.fefwerewrwerew, "6222000011112222");
        String sent = requestCode();
        // Either choice differs from the code that was sent, so the wrong-code path is taken
        // whatever six digits arrived.
        type(R.id.fdsafewrewrtt, "000000".equals(sent) ? "111111" : "000000");
        form.findViewById(R.id.next).performClick();
        rule.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // A refused code starts no screen and keeps the form open.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void clinicNeedsABankAndADayInsideTheWithdrawalWindow() {
        open(1);
        // The institution's notice is compared as a whole string.
        assertEquals("1001-10号为可提现日\n2、提现银行账号为公司账号\n3、提现到账时间一般为3-7个工作日",
                ((TextView) form.findViewById(R.id.qqweqweqw)).getText().toString());
        type(R.id.fsdfsdfsdfsdfsd, "测试机构");
        type(R.id.fefwerewrwerew, "6222000011113333");
        form.findViewById(R.id.banklaouout).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(BankSelectActivity.class.getName(), pick.getComponent().getClassName());
        BankSelectActivity banks = Robolectric.buildActivity(BankSelectActivity.class, pick).setup().get();
        XRecyclerView list = banks.findViewById(R.id.erweima_listview);
        assertEquals(20, list.getAdapter().getItemCount());
        // The list is measured and laid out so its view holders exist before one is looked up by
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // position + 1: the list's refresh header comes first
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(banks.isFinishing());
        // The picker finishes with result code 20, not RESULT_OK. receiveResult hands its result
        // intent back to the form in the way onActivityResult would, since the two activities are
        // built separately here.
        assertEquals(20, shadowOf(banks).getResultCode());
        shadowOf(form).receiveResult(pick, 20, shadowOf(banks).getResultIntent());
        rule.idleUntil(() -> true);
        assertEquals("Name 3", ((TextView) form.findViewById(R.id.fdsfdsfsdddddddfds)).getText().toString());
        // The clinic's rule allows days 1-10; the server's day is the day of the month it is today.
        int today = LocalDate.now().getDayOfMonth();
        // curTime holds the server's day of the month, and it is compared with the local day, so
        // the test expects both clocks to agree on today.
        assertEquals(today, form.curTime);
        // With the 1 to 10 window, the code button is enabled only on days 1 to 10. On the 15th,
        // for example, it stays disabled even though the name and card number are filled in.
        assertEquals(today <= 10, enabled(R.id.fdsfdsfsdfsfds));
        // Submit stays disabled because no amount or code has been entered.
        assertFalse(enabled(R.id.next));
    }
}
