package com.zalsanor.healthapp;

import android.widget.ListView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The client's report attachments from the web service; a deleted one leaves the list and the server. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void listsAndDeletesAttachments() {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "Customer_ID", "C1001");
        HealthRecordActivity activity = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id._lv_health_data);
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        activity.setRemove(0);
        rule.idleUntil(() -> list.getAdapter().getCount() == 1);
        HealthRecordActivity again = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        ListView reloaded = (ListView) again.findViewById(R.id._lv_health_data);
        rule.idleUntil(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 1);
    }
}
