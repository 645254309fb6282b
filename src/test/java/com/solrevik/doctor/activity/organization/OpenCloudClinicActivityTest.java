/*
 * Runs the cloud clinic intro screen. It loads a page into its WebView, and its open button starts
 * CliitIApplyActivity for a result. An OK result from that screen makes the intro finish with OK
 * as well.
 */
package com.solrevik.doctor.activity.organization;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.myclinit.CliitIApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a cloud clinic (My practice -> organisation page): intro page, apply, and the result passed back up. */
@RunWith(RobolectricTestRunner.class)
public class OpenCloudClinicActivityTest {

    @Test
    public void applyingSuccessfullyClosesWithOk() {
        OpenCloudClinicActivity open = Robolectric.buildActivity(OpenCloudClinicActivity.class).setup().get();
        // In this layout, the WebView carries the id recyclerView.
        WebView page = open.findViewById(R.id.recyclerView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/find/cloudClinic-nobtn.html"));

        open.findViewById(R.id.open).performClick();
        // The apply screen is started for a result, so its answer can be fed back through
        // receiveResult below.
        ShadowActivity.IntentForResult apply = shadowOf(open).getNextStartedActivityForResult();
        assertEquals(CliitIApplyActivity.class.getName(), apply.intent.getComponent().getClassName());

        shadowOf(open).receiveResult(apply.intent, Activity.RESULT_OK, new Intent());
        // Finishing with RESULT_OK passes the apply outcome on to whatever screen opened this one.
        assertTrue(open.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(open).getResultCode());
    }
}
