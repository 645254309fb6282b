package com.zalsanor.healthapp;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A disease's clinical guides (as the department tree opens them) and a guide's detail. */
@RunWith(RobolectricTestRunner.class)
public class ClinicalGuideActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void listsTheGuidesAndOpensTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClinicalGuideActivity.class)
                .putExtra("type", 1).putExtra("idname", "201").putExtra("name", "糖尿病");
        ClinicalGuideActivity activity = Robolectric.buildActivity(ClinicalGuideActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id._lv_clinical_guide);
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("502", detail.getStringExtra("detial_id"));
        MedicalDetialActivity guide = Robolectric.buildActivity(MedicalDetialActivity.class, detail).setup().get();
        TextView title = (TextView) guide.findViewById(R.id._tv_medical_titile2);
        rule.idleUntil(() -> "2型糖尿病防治指南".contentEquals(title.getText()));
    }
}
