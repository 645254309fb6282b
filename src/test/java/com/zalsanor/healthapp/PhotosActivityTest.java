/*
 * Follows a report picture from the records screen's camera button into PhotosActivity, which asks
 * for content with ACTION_GET_CONTENT. The test answers that request with a registered content URI
 * whose stream is a PNG from the local server's files. It then waits for PhotosActivity to finish.
 * The upload is checked in the server's healthAttachments, and a fresh records screen lists it as
 * a third row whose tap fills Bimp.tempSelectBitmap and starts the gallery.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.zalsanor.healthapp.utils.Bimp;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A report picture chosen from the records screen's camera button is uploaded for the client. */
@RunWith(RobolectricTestRunner.class)
public class PhotosActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void chosenPictureIsUploaded() throws Exception {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "Customer_ID", "C1001");
        // Customer_ID is set before the records screen is built, and the upload is expected to
        // carry it as ClientId.
        HealthRecordActivity records = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id._lv_health_data);
        rule.idleUntil(() -> list.getAdapter() != null);
        records.findViewById(R.id.right_photo).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, open).setup().get();

        // PhotosActivity starts the content picker on setup; the request is captured rather than
        // opened.
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The path is relative to the working directory the tests run in.
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/localserver/files/report/ct.png"));
        // The shadow content resolver returns these bytes for the URI, so the activity reads real
        // image data.
        shadowOf(photos.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        // Delivers the picked URI as the picker's answer, matched to the captured request through
        // its intent.
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // PhotosActivity finishes after the upload answer, so the test waits on that before
        // reading the toast and the records.
        rule.idleUntil(photos::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> attachments = rule.server().records("healthAttachments");
        // The newest attachment is taken as the last record in the list.
        JsonObject upload = attachments.get(attachments.size() - 1);
        assertEquals("C1001", upload.get("ClientId").getAsString());
        assertEquals("001", upload.get("organId").getAsString());
        // Only the .png ending of the generated file name is checked.
        assertTrue(upload.get("FileName").getAsString().endsWith(".png"));
        // 上传的报告单在附件列表中, and its picture downloads from the server
        HealthRecordActivity again = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        ListView reloaded = (ListView) again.findViewById(R.id._lv_health_data);
        // Three rows are expected once the upload is listed.
        rule.idleUntil(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 3);
        // Opens the new row directly; the gallery intent appears only after its picture downloads,
        // so the test polls for it.
        again.setItemClick(2);
        Intent[] gallery = new Intent[1];
        rule.idleUntil(() -> (gallery[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(GalleryActivity.class.getName(), gallery[0].getComponent().getClassName());
        // Bimp.tempSelectBitmap is static, and after the tap it must hold exactly the one
        // downloaded picture.
        assertEquals(1, Bimp.tempSelectBitmap.size());
    }
}
