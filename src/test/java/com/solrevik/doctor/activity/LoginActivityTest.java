/*
 * Tests login, SMS sign-up and password reset through LoginActivity, RegisterActivity and
 * ForgotPassWordActivity, with each request answered by the local server the rule starts. The
 * helpers set view text by id and wait for a given toast. Success is judged by the activity
 * finishing and by the state in UserSession and PrefUtil. SMS codes are read back from the
 * server's record for the phone through lastCode on "smsCodes". The sign-up and reset tests must
 * therefore wait until that code exists before typing it.
 */
package com.solrevik.doctor.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older hybrid version's login, SMS sign-up and password reset against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the text directly, with no key events; EditText works here because it extends TextView.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits until the latest toast equals text, and throws AssertionError after 10 s if it never
     * does.
     */
    private void toast(String text) {
        rule.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns without waiting, so each caller chooses to wait for finishing or for a toast.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginKeepsTheMember() {
        LoginActivity login = logIn("13800000001", "123456");
        // Finishing is the success signal: the activity only closes once the login has gone
        // through.
        rule.idleUntil(login::isFinishing);
        assertTrue(UserSession.getUserLogin(app));
        assertEquals("1001", UserSession.getUserInfoByKey(app, "memberId"));
        // Read with an empty default, so a missing role_tag fails the equality instead of
        // throwing.
        assertEquals("2", PrefUtil.getString(app, "role_tag", ""));
    }

    /** Logs in once with the password remembered, then logs out. */
    private void logInRemembered() {
        // The remember box is checked before the click so that the phone and password are kept for
        // the next LoginActivity.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) first.findViewById(R.id.remember_password)).setChecked(true);
        type(first, R.id.et_phone, "13800000001");
        type(first, R.id.et_password, "123456");
        first.findViewById(R.id.btn_login).performClick();
        rule.idleUntil(first::isFinishing);
        // Clears only the login flag. The remembered phone and password stay in place for the
        // LoginActivity built next.
        UserSession.setUserLogin(app, false);
    }

    @Test
    public void rememberedPasswordLogsInAgainWithoutTyping() {
        logInRemembered();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.et_phone)).getText().toString());
        // Nothing is typed: the login must go out with the remembered password alone.
        again.findViewById(R.id.btn_login).performClick();
        rule.idleUntil(again::isFinishing);
        assertTrue(UserSession.getUserLogin(app));
    }

    @Test
    public void typingOnTheRememberedPasswordSendsWhatIsTyped() {
        logInRemembered();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_password)).append("7");
        again.findViewById(R.id.btn_login).performClick();
        toast("账号或密码错误");
        assertFalse(UserSession.getUserLogin(app));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity login = logIn("13800000001", "654321");
        toast("账号或密码错误");
        // A refused login leaves the activity open and the user logged out.
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getUserLogin(app));
    }

    @Test
    public void shortPhoneIsNotSent() {
        // A 7-digit phone is stopped locally by the 11-digit check; the test only waits for that
        // toast.
        logIn("1380000", "123456");
        toast("手机号不能小于11位!");
    }

    @Test
    public void loginOpensSignUpAndReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // getNextStartedActivity hands back started intents in order, so each click is checked
        // before the next one.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_forget_pwd).performClick();
        assertEquals(ForgotPassWordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsSignUpLogsTheNewMemberIn() {
        String phone = "13800000009";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_getcode).performClick();
        // The code request is asynchronous: lastCode stays null until the server has stored a code
        // for this phone.
        rule.idleUntil(() -> rule.server().lastCode("smsCodes", phone) != null);
        type(register, R.id.et_verify, rule.server().lastCode("smsCodes", phone));
        type(register, R.id.et_password, "abcdef");
        register.findViewById(R.id.btn_register).performClick();
        rule.idleUntil(register::isFinishing);
        assertTrue(UserSession.getUserLogin(app));
        // 外壳与 UserSession 读 "userInfo"：新会员有 memberId 与 token
        assertEquals(phone, UserSession.getUserInfoByKey(app, "phone"));
        assertFalse(UserSession.getUserInfoByKey(app, "memberId").isEmpty());
        assertFalse(UserSession.getUserInfoByKey(app, "token").isEmpty());
        // 新会员未完善个人信息：外壳的接单开关不开
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.ToggleButton orders = shell.findViewById(R.id.togBtn_title_order);
        // After the click the toggle must stay unchecked.
        orders.performClick();
        toast("个人信息未补全不能接单!");
        assertFalse(orders.isChecked());
    }

    @Test
    public void signUpWithAnotherCodeFails() {
        String phone = "13800000009";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_getcode).performClick();
        rule.idleUntil(() -> rule.server().lastCode("smsCodes", phone) != null);
        // Chooses a code that always differs from the one sent: "000000", or "111111" when the
        // sent code is "000000".
        String wrong = "000000".equals(rule.server().lastCode("smsCodes", phone)) ? "111111" : "000000";
        type(register, R.id.et_verify, wrong);
        type(register, R.id.et_password, "abcdef");
        register.findViewById(R.id.btn_register).performClick();
        // The wrong code is rejected by the server with its "record does not exist" message.
        toast("记录不存在");
        assertFalse(UserSession.getUserLogin(app));
    }

    @Test
    public void passwordResetThenLogin() {
        String phone = "13800000001";
        ForgotPassWordActivity forgot = Robolectric.buildActivity(ForgotPassWordActivity.class).setup().get();
        type(forgot, R.id.et_phone, phone);
        forgot.findViewById(R.id.tv_getcode).performClick();
        rule.idleUntil(() -> rule.server().lastCode("smsCodes", phone) != null);
        type(forgot, R.id.et_verify, rule.server().lastCode("smsCodes", phone));
        type(forgot, R.id.et_password, "newpass1");
        type(forgot, R.id.et_confirm_password, "newpass1");
        forgot.findViewById(R.id.btn_forgot).performClick();
        // Logging in with the new password afterwards proves the server stored the reset.
        rule.idleUntil(forgot::isFinishing);
        LoginActivity login = logIn(phone, "newpass1");
        rule.idleUntil(login::isFinishing);
        assertTrue(UserSession.getUserLogin(app));
    }

    @Test
    public void resetNeedsTheSamePasswordTwice() {
        // No code is requested: the mismatch between the two passwords is caught before any
        // request is sent.
        ForgotPassWordActivity forgot = Robolectric.buildActivity(ForgotPassWordActivity.class).setup().get();
        type(forgot, R.id.et_phone, "13800000001");
        type(forgot, R.id.et_verify, "123456");
        type(forgot, R.id.et_password, "newpass1");
        type(forgot, R.id.et_confirm_password, "newpass2");
        forgot.findViewById(R.id.btn_forgot).performClick();
        toast("两次输入密码必须相同！");
    }
}
