/*
 * Opens the doctor's QR card from the Me tab for user 1001, then checks what it shows and its
 * three actions: saving to the album, reloading and sharing. openCard waits first for the Me tab's
 * profile and then for the card's name, so every test starts from a loaded card. Permissions and
 * the share target are set up in Robolectric's shadow application and package manager before the
 * buttons are clicked.
 */
package com.solrevik.doctor.activity.doctor;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's QR card, opened from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyQrcodeActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MyQrcodeActivity openCard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // The department text appearing shows the profile reply has arrived, so the card entry is
        // tapped on a loaded tab.
        rule.idleUntil(() -> "全科".equals(text(main, R.id.fdsfsdfdsf)));
        main.findViewById(R.id.renzhegnlayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyQrcodeActivity.class.getName(), intent.getComponent().getClassName());

        MyQrcodeActivity card = Robolectric.buildActivity(MyQrcodeActivity.class, intent).setup().get();
        rule.idleUntil(() -> "测试医生".equals(text(card, R.id.fdsfsdfsd)));
        return card;
    }

    @Test
    public void cardShowsTheDoctorAndTheInstitution() {
        MyQrcodeActivity card = openCard();
        assertEquals("测试机构", text(card, R.id.ewfegewgew));
        // The card shows the institution, the title and the department, each in its own view.
        assertEquals("主治医师", text(card, R.id.fdsfsdaffee));
        assertEquals("全科", text(card, R.id.eewrerwqe));
    }

    @Test
    public void theCardIsSavedToTheAlbum() {
        MyQrcodeActivity card = openCard();
        // Storage write access is granted before the click, so the save can go ahead without
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.download).performClick();
        rule.idleUntil(() -> "二维码已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The picture is written under the save path, named after the doctor with a .jpg ending.
        assertTrue(new File(AppPathConfig.getSavePath() + "测试医生.jpg").exists());
    }

    @Test
    public void refreshLoadsTheCardAgain() {
        MyQrcodeActivity card = openCard();
        ((TextView) card.findViewById(R.id.fdsfsdfsd)).setText("");
        card.findViewById(R.id.save_button).performClick();
        rule.idleUntil(() -> "测试医生".equals(text(card, R.id.fdsfsdfsd)));
    }

    @Test
    public void theCardIsSharedToAWeChatFriend() throws Exception {
        MyQrcodeActivity card = openCard();
        // A share-image activity is registered under the package the share button targets, because
        // Robolectric's package manager has no such activity unless one is added.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        // The filter makes the activity match an ACTION_SEND image intent, so intent resolution
        // finds it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, send);
        card.findViewById(R.id.weixin).performClick();
        rule.idleUntil(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent share = shadowOf(card).getNextStartedActivity();
        assertEquals(wechat, share.getComponent());
        assertEquals("测试医生", share.getStringExtra(Intent.EXTRA_TEXT));
        // The picture travels as the EXTRA_STREAM parcelable and the doctor's name travels as
        // EXTRA_TEXT.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
