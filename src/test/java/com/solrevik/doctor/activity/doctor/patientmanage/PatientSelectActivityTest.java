/*
 * Tests the patient picker PatientSelectActivity under two user_manage_status values. With 3 and
 * an article id, picking a patient and pressing finish makes the server record a "sentArticles"
 * entry. With 6, reached from HuiFangActivity's save button, tapping a client starts
 * JiuzhengKehuDetailActivity with that client's id and name. Both tests look up a row by name in
 * the BaseQuickAdapter's data. They then add the header count, because adapter positions count
 * header views first.
 */
package com.solrevik.doctor.activity.doctor.patientmanage;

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
import com.solrevik.doctor.activity.organization.baobiao.HuiFangActivity;
import com.solrevik.doctor.activity.organization.health.JiuzhengKehuDetailActivity;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Sending a health article to chosen patients, as the article page's send button opens the picker (doctor: status 3), and the follow-up page's client list (status 6). */
@RunWith(RobolectricTestRunner.class)
public class PatientSelectActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void articleGoesToTheSelectedPatient() throws InterruptedException {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PatientSelectActivity select = Robolectric.buildActivity(PatientSelectActivity.class, new Intent(app, PatientSelectActivity.class)
                .putExtra("user_manage_status", 3).putExtra("articalid", "32")).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // Waits until the adapter is set and has at least one header view; the test reads its data
        // from that point on.
        rule.idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() > 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        // With nothing picked, finish only shows this toast.
        select.findViewById(R.id.finish).performClick();
        assertEquals("请选择用户发送", ShadowToast.getTextOfLatestToast());

        // Stays -1 if no patient is named 林患者, and then no row is found below.
        int index = -1;
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if ("林患者".equals(((PatientInfo) data.get(i)).getRealName())) index = i;
        }
        // The list is made 4000 pixels tall so that rows far down still get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Data index plus header count gives the adapter position; with one header, data index 2
        // is position 3.
        list.findViewHolderForAdapterPosition(index + adapter.getHeaderLayoutCount()).itemView.performClick();
        // The counter shows how many patients are picked.
        assertEquals("1", ((TextView) select.findViewById(R.id.number)).getText().toString());
        Thread.sleep(600); // the app drops a second click on one button within half a second
        select.findViewById(R.id.finish).performClick();
        // Waits until the server has stored a send.
        rule.idleUntil(() -> !rule.server().records("sentArticles").isEmpty());
        JsonObject sent = rule.server().records("sentArticles").get(0);
        assertEquals("32", sent.get("eduArticleId").getAsString());
        // The JSON text of the array is compared, so exactly one id, 82, must have been sent.
        assertEquals("[\"82\"]", sent.get("patIds").toString());
        // Sending leaves the picker open.
        assertFalse(select.isFinishing());
    }

    @Test
    public void followUpClientsOpenTheirVisitRecords() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        // HOS_ID is stored with the login values before the follow-up page is built.
        PrefUtil.put(app, "HOS_ID", "2001");
        HuiFangActivity huiFang = Robolectric.buildActivity(HuiFangActivity.class).setup().get();
        huiFang.findViewById(R.id.save_button).performClick();
        Intent intent = shadowOf(huiFang).getNextStartedActivity();
        assertEquals(PatientSelectActivity.class.getName(), intent.getComponent().getClassName());

        PatientSelectActivity clients = Robolectric.buildActivity(PatientSelectActivity.class, intent).setup().get();
        RecyclerView list = clients.findViewById(R.id.recyclerView);
        // A one-element array lets the lambda below store the found index, since a lambda can only
        // capture effectively final locals.
        int[] index = {-1};
        // The search runs inside the wait, so it is repeated until the loaded data contains 张三.
        rule.idleUntil(() -> {
            if (list.getAdapter() == null) return false;
            List<?> data = ((BaseQuickAdapter) list.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if ("张三".equals(((PatientInfo) data.get(i)).getName())) index[0] = i;
            }
            return index[0] >= 0;
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(index[0] + ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount()).itemView.performClick();
        Intent detail = shadowOf(clients).getNextStartedActivity();
        assertEquals(JiuzhengKehuDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("id"));
        // The name extra joins name, sex and age, each separated by two spaces.
        assertEquals("张三  男  45岁", detail.getStringExtra("name"));
    }
}
