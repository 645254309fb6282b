package com.zalsanor.healthapp;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The health home: the person's profile is fetched and shown, the function grid filled from the web service; its entries open the module's screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void showsProfileAndFunctions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        rule.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2);
        assertEquals("张三的健康数据", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("幸福路", ((TextView) activity.findViewById(R.id._tv_person_address)).getText().toString());

        // 日常监测: the device grid of the client the profile request made current.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent daily = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals("C1000", daily.getStringExtra("phone"));
        // 影像记录: the seeded report attachments of this client.
        grid.getAdapter().getView(1, null, grid).performClick();
        HealthRecordActivity records = Robolectric.buildActivity(HealthRecordActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView reports = (ListView) records.findViewById(R.id._lv_health_data);
        rule.idleUntil(() -> reports.getAdapter() != null && reports.getAdapter().getCount() == 2);
        // The exam page of the person's phone, from the JSON page, opens in the app's web view.
        activity.findViewById(R.id._ll_extend_medical_advice).performClick();
        rule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent exam = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solrevik.doctor.activity.common.HtmlViewActivity", exam.getComponent().getClassName());
        assertEquals(System.getProperty("solrevik.server") + "/exam/13800000000.html", exam.getStringExtra("webviewurl"));
    }
}
