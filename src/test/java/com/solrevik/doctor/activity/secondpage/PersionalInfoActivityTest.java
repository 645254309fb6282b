package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older profile screen shows the doctor's information and saves the edits; its tag picker, avatar clip and QR code. */
@RunWith(RobolectricTestRunner.class)
public class PersionalInfoActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    private JsonObject saved() {
        return rule.server().records("doctorInfos").get(0);
    }

    @Test
    public void showsAndSavesTheProfile() {
        AppConfig.userId = 1001;
        PersionalInfoActivity profile = Robolectric.buildActivity(PersionalInfoActivity.class).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.sssssssss);
        rule.idleUntil(() -> name.getText().length() > 0);
        assertEquals("测试医生", name.getText().toString());
        assertEquals("擅长慢病管理", ((TextView) profile.findViewById(R.id.editText5)).getText().toString());

        name.setText("王医生");
        ((TextView) profile.findViewById(R.id.editText5)).setText("擅长高血压");
        profile.findViewById(R.id.complet_info_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        rule.idleUntil(() -> "王医生".equals(saved().get("pageUrl").getAsString()));
        assertEquals("擅长高血压", saved().get("pageIcon").getAsString());
    }

    @Test
    public void tagPickerReturnsTheChosenTags() {
        AppConfig.userId = 1001;
        PersionalInfoActivity profile = Robolectric.buildActivity(PersionalInfoActivity.class).setup().get();
        TextView tagText = (TextView) profile.findViewById(R.id.textView18);
        rule.idleUntil(() -> tagText.getText().length() > 0);
        profile.findViewById(R.id.lay_member_shanchang).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        DoctorPersionInfoTagActivity tags = Robolectric.buildActivity(DoctorPersionInfoTagActivity.class, pick).setup().get();
        ((ViewGroup) tags.findViewById(R.id.tag_public)).getChildAt(0).performClick();
        tags.findViewById(R.id.save_button).performClick();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        assertEquals("[\"糖尿病\"]", tagText.getText().toString());
    }

    @Test
    public void clipSavesTheCutPictureAndReturnsItsPath() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("pic_path", picture.getPath());
        UserDefineClipActivity clip = Robolectric.buildActivity(UserDefineClipActivity.class, intent).setup().get();
        clip.findViewById(R.id.id_action_clip).performClick();
        rule.idleUntil(clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        File cut = new File(shadowOf(clip).getResultIntent().getStringExtra("pic_path"));
        assertTrue(cut.length() > 0);
    }

    @Test
    public void qrScreenShowsTheCodeImage() throws Exception {
        File code = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(code)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("accountqrcode", code.getPath());
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
        ImageView image = (ImageView) qr.findViewById(R.id.erweima_code);
        rule.idleUntil(() -> image.getDrawable() != null);
    }
}
