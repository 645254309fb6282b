/*
 * Exercises the profile screen and the screens it starts: the tag picker, the avatar clip screen
 * and the QR screen. The profile loads the doctor from the local server. Saving sets RESULT_OK and
 * posts the edits, which the server records under doctorInfos. Each sub-screen is built from the
 * intent the profile started. Its result intent is handed back with receiveResult, as the
 * framework would deliver it. The image tests write a real PNG into the cache directory, because
 * the clip and QR screens read the file named in their intent extra.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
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
import org.robolectric.fakes.RoboCursor;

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

    /**
     * Returns the first doctorInfos record; the profile test waits on it after saving.
     */
    private JsonObject saved() {
        return rule.server().records("doctorInfos").get(0);
    }

    @Test
    public void showsAndSavesTheProfile() {
        AppConfig.userId = 1001;
        PersionalInfoActivity profile = Robolectric.buildActivity(PersionalInfoActivity.class).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.sssssssss);
        // The name field fills only when the profile response arrives.
        rule.idleUntil(() -> name.getText().length() > 0);
        assertEquals("测试医生", name.getText().toString());
        assertEquals("擅长慢病管理", ((TextView) profile.findViewById(R.id.editText5)).getText().toString());

        name.setText("王医生");
        ((TextView) profile.findViewById(R.id.editText5)).setText("擅长高血压");
        profile.findViewById(R.id.complet_info_confirm).performClick();
        // The result code is already set by the click, before the upload is recorded.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // The stored record is expected to hold the edited name under pageUrl and the expertise
        // text under pageIcon. The test waits on the name because the save arrives in the
        // background.
        rule.idleUntil(() -> "王医生".equals(saved().get("pageUrl").getAsString()));
        assertEquals("擅长高血压", saved().get("pageIcon").getAsString());
    }

    @Test
    public void tagPickerReturnsTheChosenTags() {
        AppConfig.userId = 1001;
        PersionalInfoActivity profile = Robolectric.buildActivity(PersionalInfoActivity.class).setup().get();
        TextView tagText = (TextView) profile.findViewById(R.id.textView18);
        // Waits for the profile to load before opening the tag picker.
        rule.idleUntil(() -> tagText.getText().length() > 0);
        profile.findViewById(R.id.lay_member_shanchang).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        // The picker is built from the intent the profile started, so it gets whatever extras the
        // profile passed.
        DoctorPersionInfoTagActivity tags = Robolectric.buildActivity(DoctorPersionInfoTagActivity.class, pick).setup().get();
        ((ViewGroup) tags.findViewById(R.id.tag_public)).getChildAt(0).performClick();
        // The first public tag was clicked above; saving returns the chosen tags as the picker's
        // result.
        tags.findViewById(R.id.save_button).performClick();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        // The chosen tags come back as a JSON array string, shown as is in the profile's tag
        // field.
        assertEquals("[\"糖尿病\"]", tagText.getText().toString());
    }

    @Test
    public void clipSavesTheCutPictureAndReturnsItsPath() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 200 by 200 PNG gives the clip screen a real image to cut.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("pic_path", picture.getPath());
        UserDefineClipActivity clip = Robolectric.buildActivity(UserDefineClipActivity.class, intent).setup().get();
        clip.findViewById(R.id.id_action_clip).performClick();
        // The cut file is written after the click, so the test waits until the screen is
        // finishing.
        rule.idleUntil(clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        File cut = new File(shadowOf(clip).getResultIntent().getStringExtra("pic_path"));
        // The returned pic_path must name a file with content.
        assertTrue(cut.length() > 0);
    }

    @Test
    public void pickingAgainFromTheClipOpensTheClipForTheNewPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName gallery = new ComponentName(app, "gallery.Album");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
        File picture = new File(app.getCacheDir(), "again.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserDefineClipActivity clip = Robolectric.buildActivity(UserDefineClipActivity.class,
                new Intent().putExtra("pic_path", picture.getPath())).setup().get();
        // Choosing another picture starts the album and finishes the clip screen.
        clip.findViewById(R.id.back_clip_pic).performClick();
        Intent album = shadowOf(clip).getNextStartedActivity();
        assertTrue(clip.isFinishing());
        // FLAG_ACTIVITY_FORWARD_RESULT sends the album's result to whoever started the clip
        // screen, which is why the profile receives it below.
        assertTrue((album.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        // the album's pick reaches the profile under the clip's request code, and is clipped in turn
        Uri picked = Uri.parse("content://gallery.album/pictures/7");
        // A one-row cursor with the file path in its DATA column backs the picked content URI, so
        // the profile can turn the URI into a path.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(java.util.Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][] {{picture.getPath()}});
        shadowOf(app.getContentResolver()).setCursor(picked, row);
        AppConfig.userId = 1001;
        PersionalInfoActivity profile = Robolectric.buildActivity(PersionalInfoActivity.class).setup().get();
        // The result is delivered by hand, as the forwarded pick would arrive; the profile should
        // answer by starting the clip screen again.
        profile.onActivityResult(8, Activity.RESULT_OK, new Intent().setData(picked));
        Intent again = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserDefineClipActivity.class.getName(), again.getComponent().getClassName());
        // The path read from the cursor is passed on as pic_path.
        assertEquals(picture.getPath(), again.getStringExtra("pic_path"));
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
        // The only check is this wait, for the QR view to get a drawable from the file named by
        // accountqrcode.
        rule.idleUntil(() -> image.getDrawable() != null);
    }
}
