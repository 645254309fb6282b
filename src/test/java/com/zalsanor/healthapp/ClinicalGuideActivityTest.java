/*
 * Runs the clinical guide list and detail screens against the local server rule. The first test
 * opens the list for a disease, clicks its single guide, and places an empty PDF named after the
 * guide title in the Health folder of external storage. It then expects the view button to start
 * MuPDFActivity with that file's path as data. The second test expects the button to download the
 * served PDF into that folder. The third stops the server first and expects a failure toast with
 * the progress dialog closed.
 */
package com.zalsanor.healthapp;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import comseehealth.health.artifex.mupdf.MuPDFActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A disease's clinical guides (as the department tree opens them), a guide's detail and its downloaded PDF. */
@RunWith(RobolectricTestRunner.class)
public class ClinicalGuideActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void listsTheGuidesAndOpensTheDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClinicalGuideActivity.class)
                .putExtra("type", 1).putExtra("idname", "201").putExtra("name", "糖尿病");
        ClinicalGuideActivity activity = Robolectric.buildActivity(ClinicalGuideActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id._lv_clinical_guide);
        // The adapter is set only after the server answers, so the wait checks for null before
        // counting the one expected guide.
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Clicking the first row must start the detail screen with the guide's id under the
        // "detial_id" key.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("502", detail.getStringExtra("detial_id"));
        // A guide whose PDF was downloaded before opens it from storage.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Health/2型糖尿病防治指南.pdf");
        // mkdirs and createNewFile leave an empty file. Its presence at this path is enough for
        // the button to open it instead of downloading.
        pdf.getParentFile().mkdirs();
        pdf.createNewFile();
        MedicalDetialActivity guide = Robolectric.buildActivity(MedicalDetialActivity.class, detail).setup().get();
        TextView title = (TextView) guide.findViewById(R.id._tv_medical_titile2);
        // The title comes from the server; the button is clicked only once it shows the same name
        // the PDF file carries.
        rule.idleUntil(() -> "2型糖尿病防治指南".contentEquals(title.getText()));
        guide.findViewById(R.id._btn_look_pdf).performClick();
        Intent viewer = shadowOf(guide).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getPath(), viewer.getData().toString());
    }

    @Test
    public void aGuidesPdfIsDownloadedFromTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalDetialActivity.class).putExtra("detial_id", "501");
        MedicalDetialActivity guide = Robolectric.buildActivity(MedicalDetialActivity.class, intent).setup().get();
        TextView title = (TextView) guide.findViewById(R.id._tv_medical_titile2);
        rule.idleUntil(() -> "中国高血压防治指南".contentEquals(title.getText()));
        guide.findViewById(R.id._btn_look_pdf).performClick();
        File pdf = new File(Environment.getExternalStorageDirectory(), "Health/中国高血压防治指南.pdf");
        // The stub file under the local server's files folder is the served content, so its byte
        // count is the size a complete download reaches.
        byte[] served = java.nio.file.Files.readAllBytes(new File("stubs/localserver/files/guide/gxy.pdf").toPath());
        // The wait ends only when the written file has exactly the served length; a partial file
        // keeps the loop running.
        rule.idleUntil(() -> pdf.length() == served.length);
    }

    @Test
    public void aDownloadThatFailsClosesTheProgressAndSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalDetialActivity.class).putExtra("detial_id", "503");
        MedicalDetialActivity guide = Robolectric.buildActivity(MedicalDetialActivity.class, intent).setup().get();
        TextView title = (TextView) guide.findViewById(R.id._tv_medical_titile2);
        rule.idleUntil(() -> title.getText().length() > 0);
        // the file server can no longer be reached
        rule.server().stop();
        guide.findViewById(R.id._btn_look_pdf).performClick();
        rule.idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the download progress, which must already be dismissed when the
        // failure toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
