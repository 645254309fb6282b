/*
 * Tests the personal info, summary and avatar screens reached from the Me tab against the local
 * server. fromMeTab builds MainActivity, waits for the Me tab to load and returns the Intent a
 * chosen row starts. openInfo builds PersionInfoActivity from such an Intent and waits for the
 * name field. Saves are checked by reopening with the same Intent, which reloads from the server,
 * or by reading the personalCenters records. Picker screens return by handing their result Intent
 * to the caller's shadow with receiveResult.
 */
package com.solrevik.doctor.activity.doctor.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.SelectListViewActivity;
import com.solrevik.doctor.activity.common.SelectPicActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screens of the Me tab: personal info with the position picker, summary and tags. */
@RunWith(RobolectricTestRunner.class)
public class PersionInfoActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs user 1001 in before each test; every screen built below reads this session.
     */
    @Before
    public void loggedIn() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * row is the view id clicked on the Me tab; each call builds a fresh MainActivity and returns
     * whatever that click started.
     */
    private Intent fromMeTab(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        rule.idleUntil(() -> "全科".equals(text(main, R.id.fdsfsdfdsf)));
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The name field turning non-empty is the sign that the profile came back from the server.
     */
    private PersionInfoActivity openInfo(Intent intent) {
        PersionInfoActivity info = Robolectric.buildActivity(PersionInfoActivity.class, intent).setup().get();
        rule.idleUntil(() -> text(info, R.id.fdsfdsfdsfefefe).length() > 0);
        return info;
    }

    @Test
    public void nameAndSexAreSavedToTheServer() {
        Intent intent = fromMeTab(R.id.gerenlayout);
        PersionInfoActivity info = openInfo(intent);
        assertEquals("测试医生", text(info, R.id.fdsfdsfdsfefefe));
        // The loaded record has the first of the two sex buttons checked.
        assertTrue(((RadioButton) info.findViewById(R.id.dddssdddssss)).isChecked());

        ((TextView) info.findViewById(R.id.fdsfdsfdsfefefe)).setText("王医生");
        ((RadioButton) info.findViewById(R.id.dddssddsssdssss)).setChecked(true);
        // Checking the second button must clear the first; outside one RadioGroup both would still
        // read as checked.
        assertFalse("the sex buttons share one group", ((RadioButton) info.findViewById(R.id.dddssdddssss)).isChecked());
        info.findViewById(R.id.save_button).performClick();
        rule.idleUntil(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Rebuilding from the same Intent reloads from the server, so the new name and sex shown
        // are what was saved, not what the old screen holds.
        PersionInfoActivity again = openInfo(intent);
        assertEquals("王医生", text(again, R.id.fdsfdsfdsfefefe));
        assertTrue(((RadioButton) again.findViewById(R.id.dddssddsssdssss)).isChecked());
        ((RadioButton) again.findViewById(R.id.dddssdddssss)).setChecked(true);
        // Switching back and saving again shows the sex change is saved in both directions.
        again.findViewById(R.id.save_button).performClick();
        rule.idleUntil(again::isFinishing);
        assertTrue(((RadioButton) openInfo(intent).findViewById(R.id.dddssdddssss)).isChecked());
    }

    @Test
    public void positionComesFromThePicker() {
        PersionInfoActivity info = openInfo(fromMeTab(R.id.gerenlayout));
        info.findViewById(R.id.fdsfsdfdsfefrere).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(SelectListViewActivity.class.getName(), pick.getComponent().getClassName());

        SelectListViewActivity list = Robolectric.buildActivity(SelectListViewActivity.class, pick).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The picker list fills after its load answers, so the count of three positions is
        // awaited.
        rule.idleUntil(() -> recycler.getAdapter().getItemCount() == 3);
        // The list has no parent layout here, so it is measured and laid out by hand before a view
        // holder can be found.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        // Returns the picker's result to the info screen using the request Intent, so it is
        // delivered as the answer to that request.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("主任医师", text(info, R.id.fdsfsdfdsfefrere));
    }

    @Test
    public void summaryIsSavedAndShownOnTheMeTab() {
        Intent intent = fromMeTab(R.id.erweimalayout);
        // The summary reaches the intro screen as the gerenjieshao extra rather than being loaded
        // by it.
        assertEquals("全科医生", intent.getStringExtra("gerenjieshao"));
        PersionIntroActivity intro = Robolectric.buildActivity(PersionIntroActivity.class, intent).setup().get();
        // The counter shows the passed summary's length before the slash: four characters give 4.
        assertEquals("4/500", text(intro, R.id.fdsfdsfefe));
        ((TextView) intro.findViewById(R.id.dfdsfsdfdsfeewfew)).setText("擅长慢病管理");
        intro.findViewById(R.id.save_button).performClick();
        rule.idleUntil(intro::isFinishing);
        // A fresh Me tab reads the saved summary back from the server and passes it in the same
        // extra.
        assertEquals("擅长慢病管理", fromMeTab(R.id.erweimalayout).getStringExtra("gerenjieshao"));
    }

    @Test
    public void takenPhotoIsUploadedAndSavedAsTheAvatar() {
        PersionInfoActivity info = openInfo(fromMeTab(R.id.gerenlayout));
        info.findViewById(R.id.layoutfdf).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(SelectPicActivity.class.getName(), pick.getComponent().getClassName());
        SelectPicActivity picker = Robolectric.buildActivity(SelectPicActivity.class, pick).setup().get();
        picker.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a small bitmap in the data extra, the form a capture without
        // an output file returns.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(picker.isFinishing());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // headPictureUrl is filled once the upload answers; a value starting with http marks that
        // it came back.
        rule.idleUntil(() -> info.headPictureUrl != null && info.headPictureUrl.startsWith("http"));
        info.findViewById(R.id.save_button).performClick();
        rule.idleUntil(info::isFinishing);
        String saved = null;
        // Scans every personalCenters record and keeps the value of the last one for user 1001.
        for (JsonObject record : rule.server().records("personalCenters")) {
            if ("1001".equals(record.get("userId").getAsString())) {
                saved = record.get("headPictureURL").getAsString();
            }
        }
        assertEquals(info.headPictureUrl, saved);
    }
}
