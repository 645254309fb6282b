/*
 * Logs in through the native SMS-code screen against the local server. sendCode types a phone
 * number, presses send, waits for the success toast and reads back the code the server recorded
 * for that phone; the test then types that code and submits. Where the login lands depends on the
 * account's review state. A wrong code or an empty phone keeps the user on the screen and shows a
 * toast.
 */
package com.solrevik.doctor.activity.firstpage;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login of the older native version against the local server. */
@RunWith(RobolectricTestRunner.class)
public class VerifyLoginActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned in the loop test; type and sendCode always act on the current screen held here.
     */
    private VerifyLoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    private String sendCode(String phone) {
        // Resetting first keeps an earlier success toast from ending the wait before this send is
        // answered.
        ShadowToast.reset();
        type(R.id.input_phone, phone);
        login.findViewById(R.id.send_button).performClick();
        rule.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // lastCode reads the newest code stored under smsCodes for this phone.
        return rule.server().lastCode("smsCodes", phone);
    }

    @Test
    public void codeLogsInAndOpensMain() {
        type(R.id.input_message_verity, sendCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        rule.idleUntil(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login stores the user id both in preferences and in AppConfig, and stores
        // the phone in preferences.
        assertEquals(1001, PrefUtil.getInt(app, PrefKeys.USER_ID, -1));
        assertEquals(1001, AppConfig.userId);
        assertEquals("13800000001", PrefUtil.getString(app, PrefKeys.PHONE, null));
    }

    @Test
    public void eachAccountLandsByItsOwnAuthState() {
        // 13800000002 审核中（state 0），13800000003 没有资质资料（-1，去完善）
        String[][] accounts = {{"13800000002", CompletInfoEndActivity.class.getName()}, {"13800000003", CompletInfoActivity.class.getName()}};
        for (String[] account : accounts) {
            // Builds a fresh screen for each account, because the previous one finished on login.
            login = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
            type(R.id.input_message_verity, sendCode(account[0]));
            login.findViewById(R.id.btn_login).performClick();
            rule.idleUntil(() -> login.isFinishing());
            assertEquals(account[1], shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        sendCode("13800000001");
        // Any value other than the recorded code will do; the toast shows the server's error text.
        type(R.id.input_message_verity, "000000x");
        login.findViewById(R.id.btn_login).performClick();
        rule.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginNeedsThePhone() {
        login.findViewById(R.id.btn_login).performClick();
        // No wait is needed, because the empty-phone check answers at once without the server.
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
    }
}
