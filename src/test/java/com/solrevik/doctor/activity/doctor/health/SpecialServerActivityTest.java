/*
 * Tests the special service list of package "PID" 51 for clinic 2001, and the add screen it
 * starts, against the local server. Setup waits until the one seeded service is listed. Adding
 * goes through the picture picker: the test writes a temporary file, returns its path as
 * "photo_path", and saves once the upload row is visible again. The saved record must carry the
 * package id and an image address starting with "http". If the returned path names a file that
 * does not exist, saving must leave the server's "specialServices" unchanged.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.SelectPicActivity;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A package's special services: list, delete, and add one with its uploaded picture. */
@RunWith(RobolectricTestRunner.class)
public class SpecialServerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private SpecialServerActivity services;
    private RecyclerView list;

    @Before
    public void open() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
        services = Robolectric.buildActivity(SpecialServerActivity.class,
                new Intent(app, SpecialServerActivity.class).putExtra("PID", "51")).setup().get();
        list = services.findViewById(R.id.recyclerView);
        // getData counts only services, so one item means the seeded service has arrived.
        rule.idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
    }

    @Test
    public void deletedServiceLeavesTheServer() {
        // Layout creates the view holders, otherwise findViewHolderForAdapterPosition(0) returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("上门测血压", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.tv_del).performClick();
        // The wait needs both the server records and the list data to be empty, so deletion is
        // checked on both sides.
        rule.idleUntil(() -> rule.server().records("specialServices").isEmpty()
                && ((BaseQuickAdapter) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void addedServiceCarriesItsPackageAndPicture() throws Exception {
        services.findViewById(R.id.save_button).performClick();
        Intent intent = shadowOf(services).getNextStartedActivity();
        assertEquals(AddSpecialServerActivity.class.getName(), intent.getComponent().getClassName());
        AddSpecialServerActivity add = Robolectric.buildActivity(AddSpecialServerActivity.class, intent).setup().get();
        ((TextView) add.findViewById(R.id.tv_name)).setText("营养咨询");
        ((TextView) add.findViewById(R.id.tv_number)).setText("2");
        ((TextView) add.findViewById(R.id.tv_describe)).setText("每月两次");
        add.findViewById(R.id.tv_upload).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectPicActivity.class.getName(), pick.getComponent().getClassName());
        // The file only has to exist and be readable, so three bytes are enough.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The picker's result is fed back by hand as a "photo_path" extra.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
        // The save click comes only once tv_upload is visible, after the picked file has been
        // handled.
        rule.idleUntil(() -> add.findViewById(R.id.tv_upload).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.save_button).performClick();
        rule.idleUntil(add::isFinishing);
        // The seeded service stays at index 0, so the new record is read at index 1.
        JsonObject added = rule.server().records("specialServices").get(1);
        assertEquals("51", added.get("packageId").getAsString());
        assertEquals("营养咨询", added.get("title").getAsString());
        // sImage holds the address the upload produced, and only its "http" prefix is checked.
        assertEquals(true, added.get("sImage").getAsString().startsWith("http"));
    }

    @Test
    public void aServiceWhosePictureFailedToUploadIsNotSaved() {
        services.findViewById(R.id.save_button).performClick();
        AddSpecialServerActivity add = Robolectric.buildActivity(AddSpecialServerActivity.class, shadowOf(services).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.tv_name)).setText("营养咨询");
        ((TextView) add.findViewById(R.id.tv_number)).setText("2");
        ((TextView) add.findViewById(R.id.tv_describe)).setText("每月两次");
        add.findViewById(R.id.tv_upload).performClick();
        // the picked photo can no longer be read
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("photo_path", new File(app.getCacheDir(), "gone.jpg").getPath()));
        rule.idleUntil(() -> add.findViewById(R.id.tv_upload).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.save_button).performClick();
        // There is no result to wait for, so the test idles through 500 ms of wall-clock time,
        // giving any save request the chance to reach the server before the checks.
        long end = System.currentTimeMillis() + 500;
        rule.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(add.isFinishing());
        // A single record means only the seeded service is there.
        assertEquals(1, rule.server().records("specialServices").size());
    }
}
