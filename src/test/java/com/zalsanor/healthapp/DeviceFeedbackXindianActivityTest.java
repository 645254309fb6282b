/*
 * Drives the ECG hand-off from end to end under Robolectric. Client preferences feed the device
 * grid, whose third entry starts an activity whose data URI carries an information JSON. The test
 * builds the ECG app's reply from that JSON's urlSchemes value plus image, file and result
 * parameters. It checks that the package manager routes the reply to
 * DeviceFeedbackXindianActivity, then starts that activity with it. The upload is read back from
 * the local server's healthRecords, and the advice, title, age and gallery hand-off are checked
 * against the same client values.
 */
package com.zalsanor.healthapp;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ECG: the device grid hands the client to the ECG app, which answers through the scheme it was given; the diagnosis is uploaded and the advice answered for it shown with the client. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFeedbackXindianActivityTest {
    /**
     * Gives the test the local server; its records are read back after the upload, and idleUntil
     * waits on them.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    /**
     * Holds the PNG handed to the ECG activity; JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void ecgAppAnswerIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These three values are what the assertions expect back: Customer_ID as the uploaded
        // CLIENT_ID, Customer_Name in the title, and Birth for the age.
        PreferenceUtils.setPrefString(app, "Customer_ID", "C1001");
        PreferenceUtils.setPrefString(app, "Customer_Name", "张三");
        PreferenceUtils.setPrefString(app, "Birth", "1980-05-12");
        AddDeviceActivity devices = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        ((GridView) devices.findViewById(R.id._gv_device)).performItemClick(null, 2, 2);
        Uri ecgApp = shadowOf(devices).getNextStartedActivity().getData();
        assertEquals("ECGMonitorForOrganization", ecgApp.getScheme());
        // information is JSON carried in the query; its urlSchemes value is the prefix the reply
        // below is built on.
        JsonObject information = JsonParser.parseString(ecgApp.getQueryParameter("information")).getAsJsonObject();

        File image = folder.newFile("ecg.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 20x10 PNG is written so that the path passed back points at decodable image
            // data.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Parameters are appended straight onto urlSchemes, and each value is Uri-encoded so the
        // path and the Chinese result survive parsing; ECGImage and ECGFile both carry the same
        // path.
        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse(information.get("urlSchemes").getAsString()
                + "ECGImage=" + Uri.encode(image.getPath()) + "&ECGFile=" + Uri.encode(image.getPath()) + "&result=" + Uri.encode("窦性心律")));
        // Resolving through the package manager checks that the manifest accepts this scheme, not
        // only that the activity can be built directly.
        ResolveInfo target = app.getPackageManager().resolveActivity(answer, 0);
        assertEquals(DeviceFeedbackXindianActivity.class.getName(), target.activityInfo.name);
        DeviceFeedbackXindianActivity ecg = Robolectric.buildActivity(DeviceFeedbackXindianActivity.class, answer).setup().get();

        // The upload happens asynchronously, so the server's healthRecords are polled for one with
        // a result; records without a result are skipped by the filter too.
        rule.idleUntil(() -> rule.server().records("healthRecords").stream().anyMatch(r -> r.has("result")));
        JsonObject upload = rule.server().records("healthRecords").stream().filter(r -> r.has("result")).findFirst().get();
        assertEquals("C1001", upload.get("CLIENT_ID").getAsString());
        assertEquals("窦性心律", upload.get("result").getAsString());
        // 服务器答的建议显示在本屏
        TextView advice = ecg.findViewById(R.id._tv_now_advice);
        // The advice appears only after the server answers, so its text is waited on before the
        // other fields are read.
        rule.idleUntil(() -> "本次测量结果已记录，请按时复测。".contentEquals(advice.getText()));
        assertEquals("近期测量值总体平稳。", ((TextView) ecg.findViewById(R.id._tv_all_situation)).getText().toString());
        assertEquals("保持清淡饮食、规律作息和适量运动。", ((TextView) ecg.findViewById(R.id._tv_all_advice)).getText().toString());
        assertEquals("张三的设备反馈", ((TextView) ecg.findViewById(R.id._tv_device_feedback_title)).getText().toString());
        // The expected age is the current calendar year minus the 1980 in the Birth preference,
        // with month and day ignored, so it is computed rather than fixed.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1980),
                ((TextView) ecg.findViewById(R.id._tv_person_age)).getText().toString());
        // Tapping the ECG view must pass the image path from the reply to the gallery under
        // ECGImage.
        ecg.findViewById(R.id.Xindian_Ecg).performClick();
        Intent gallery = shadowOf(ecg).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(image.getPath(), gallery.getStringExtra("ECGImage"));
    }
}
