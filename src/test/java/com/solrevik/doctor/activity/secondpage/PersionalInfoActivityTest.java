package com.solrevik.doctor.activity.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older profile screen shows the doctor's information and saves the edits. */
@RunWith(RobolectricTestRunner.class)
public class PersionalInfoActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    private JsonObject saved() {
        return rule.server().records("doctorInfos").get(0);
    }

    @Test
    public void showsAndSavesTheProfile() {
        AppConfig.userId = 1001;
        PersionalInfoActivity profile = Robolectric.buildActivity(PersionalInfoActivity.class).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.sssssssss);
        rule.idleUntil(() -> name.getText().length() > 0);
        assertEquals("测试医生", name.getText().toString());
        assertEquals("擅长慢病管理", ((TextView) profile.findViewById(R.id.editText5)).getText().toString());

        name.setText("王医生");
        ((TextView) profile.findViewById(R.id.editText5)).setText("擅长高血压");
        profile.findViewById(R.id.complet_info_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        rule.idleUntil(() -> "王医生".equals(saved().get("pageUrl").getAsString()));
        assertEquals("擅长高血压", saved().get("pageIcon").getAsString());
    }

    @Test
    public void tagPickerReturnsTheChosenTags() {
        Intent intent = new Intent().putExtra("biling_lable_data", "[\"高血压\"]");
        DoctorPersionInfoTagActivity tags = Robolectric.buildActivity(DoctorPersionInfoTagActivity.class, intent
                .putExtra("baseinfo_list_data", new java.util.ArrayList<>())).setup().get();
        tags.findViewById(R.id.save_button).performClick();
        assertEquals("[\"高血压\"]", shadowOf(tags).getResultIntent().getStringExtra("doctorInfoTagContent"));
    }
}
