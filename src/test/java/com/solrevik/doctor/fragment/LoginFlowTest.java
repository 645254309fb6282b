/*
 * Runs the login, register, password-reset and picture-code paths through one LoginActivity
 * against the local server, checking toasts, stored preferences and the next started activity. The
 * helpers wait until a view is shown before typing or clicking, since the flows swap screens as
 * answers arrive. SMS and captcha codes are read from what the server recorded,
 * rule.server().lastCode, so no code is guessed. A successful login is judged by the activity
 * finishing, the user id and token in PrefUtil, and MainActivity being started next.
 */
package com.solrevik.doctor.fragment;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, password reset and the picture-code path, through LoginActivity against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    /**
     * Preferences are read through the application context, where the app stores the session.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity login;

    /**
     * Each test starts on the login screen, and waits until the login button is shown before
     * typing anything.
     */
    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        rule.idleUntil(() -> shown(R.id.login));
    }

    /**
     * isShown also needs every parent to be visible, so a view on a hidden screen counts as not
     * shown.
     */
    private boolean shown(int id) {
        View view = login.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Waiting for the field first lets a helper be called right after a click that swaps screens.
     */
    private void type(int id, String text) {
        rule.idleUntil(() -> shown(id));
        ((TextView) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        rule.idleUntil(() -> shown(id));
        login.findViewById(id).performClick();
    }

    private void logIn(String phone, String password) {
        type(R.id.input_account, phone);
        type(R.id.input_password, password);
        click(R.id.login);
    }

    /** A person's pace: the app drops a second click on one button within half a second. */
    private static void pause() {
        try {
            // 600 ms is above the half-second limit on repeat clicks, so the next click on the
            // same button is not dropped.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // An interrupted sleep would break the click spacing, so the test fails instead of
            // going on.
            throw new IllegalStateException(e);
        }
    }

    private void toast(String text) {
        // Waiting for an exact text, rather than any toast, passes over earlier toasts still held
        // by the shadow.
        rule.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void loggedInAs(String userId) {
        rule.idleUntil(() -> login.isFinishing());
        // The stored user id is compared as a string, since preferences hold it as text.
        assertEquals(userId, PrefUtil.get(app, PrefKeys.CURRENT_USER, null));
        assertNotNull(PrefUtil.get(app, PrefKeys.USER_TOKEN, null));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheMainScreen() {
        // A right password stores the session, and the phone number is stored as well.
        logIn("13800000001", "123456");
        loggedInAs("1001");
        assertEquals("13800000001", PrefUtil.get(app, PrefKeys.USER_PHONE, null));
    }

    @Test
    public void wrongPasswordKeepsTheUserOut() {
        // A wrong password answers with a toast, keeps the activity open and stores no user.
        logIn("13800000001", "654321");
        toast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(PrefUtil.get(app, PrefKeys.CURRENT_USER, null));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        // The first next opens the register form; after the agreement box is ticked, the second
        // next requests the SMS code and shows the code field.
        click(R.id.next);
        type(R.id.input_phone, "13900000009");
        type(R.id.input_password, "abc123");
        click(R.id.readxieyi);
        click(R.id.next);
        rule.idleUntil(() -> shown(R.id.sms_code));
        // The code is whatever the server sent to this phone, so the test does not hard-code it.
        type(R.id.sms_code, rule.server().lastCode("smsCodes", "13900000009"));
        click(R.id.next);
        toast("注册成功");
        logIn("13900000009", "abc123");
        rule.idleUntil(() -> login.isFinishing());
        assertNotNull(PrefUtil.get(app, PrefKeys.CURRENT_USER, null));
    }

    @Test
    public void wrongSmsCodeRegistersNobody() {
        click(R.id.next);
        type(R.id.input_phone, "13900000008");
        type(R.id.input_password, "abc123");
        click(R.id.readxieyi);
        click(R.id.next);
        rule.idleUntil(() -> shown(R.id.sms_code));
        String sent = rule.server().lastCode("smsCodes", "13900000008");
        // The typed code must differ from the one sent. If the server sent 000000, the test types
        // 111111; otherwise it types 000000.
        type(R.id.sms_code, "000000".equals(sent) ? "111111" : "000000");
        click(R.id.next);
        toast("验证码错误");
        assertTrue(shown(R.id.sms_code));
        // No new code is sent after the failure, so the last code for this phone is still the
        // first one.
        assertEquals("the code was never sent on", sent, rule.server().lastCode("smsCodes", "13900000008"));
    }

    @Test
    public void resetThePasswordWithTheSmsCode() {
        click(R.id.forget_pass_word);
        // The reset screen's phone field and send button are reached by these ids as they stand.
        type(R.id.fdsfsdfdsfefefe, "13800000001");
        click(R.id.fdsfsdfsdfdsfsdfsdf);
        // the app has the code's answer once the send button counts down
        rule.idleUntil(() -> ((TextView) login.findViewById(R.id.fdsfsdfsdfdsfsdfsdf)).getText().toString().startsWith("重新发送("));
        // A new password is set with the emailed-free SMS flow, and the old one no longer matters
        // for the login that follows.
        type(R.id.inputcode, rule.server().lastCode("smsCodes", "13800000001"));
        type(R.id.input_password, "newpass1");
        click(R.id.resetpaddwsd);
        toast("找回密码成功，请重新登录");
        logIn("13800000001", "newpass1");
        loggedInAs("1001");
    }

    /** A report account's picture-code login keeps what a password login keeps: the report home, its institution. */
    @Test
    public void pictureCodeAfterThreeWrongPasswords() {
        // Three wrong tries, each spaced by pause, and each confirmed by its own toast after the
        // shadow's toasts are reset, so each count is seen by itself.
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            pause();
            logIn("13800000002", "000000");
            toast("账号或密码错误");
        }
        pause();
        // After three failures, even the right password now asks for a picture code instead of
        // logging in.
        logIn("13800000002", "123456");
        rule.idleUntil(() -> shown(R.id.code_img));
        // The image is shown only after the server has stored a captcha for this phone, so both
        // are awaited.
        rule.idleUntil(() -> rule.server().lastCode("captchaCodes", "13800000002") != null);
        // Finishing with an empty code shows a snackbar message and does not log in.
        click(R.id.finish);
        rule.idleUntil(() -> shown(R.id.snackbar_text));
        TextView tip = login.findViewById(R.id.snackbar_text);
        assertEquals("请输入验证码!", tip.getText().toString());
        // the red bar holds the whole text below the status-bar margin
        rule.idleUntil(() -> tip.getHeight() > 0);
        // Its bottom must fit inside its parent's height, so no part of the text is cut off.
        assertTrue(tip.getBottom() <= ((View) tip.getParent()).getHeight());
        pause();
        // pause first, because finish was the last button clicked.
        type(R.id.input_code, rule.server().lastCode("captchaCodes", "13800000002"));
        click(R.id.finish);
        loggedInAs("1002");
        assertEquals("13800000002", PrefUtil.get(app, PrefKeys.USER_PHONE, null));
        // This account's login stores the report flag and the institution id 2001 under HOS_ID.
        assertTrue(PrefUtil.getBoolean(app, PrefKeys.isBaobiao, false));
        assertEquals("2001", PrefUtil.get(app, "HOS_ID", null));
    }
}
