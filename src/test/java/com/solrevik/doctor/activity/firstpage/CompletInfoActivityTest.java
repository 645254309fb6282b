package com.solrevik.doctor.activity.firstpage;

import android.content.Intent;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.secondpage.SelectDepartmentActivity;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The qualification form loads the saved profile and opens the institution picker. */
@RunWith(RobolectricTestRunner.class)
public class CompletInfoActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void showsTheSavedProfileAndPicksTheInstitution() {
        AppConfig.userId = 1001;
        CompletInfoActivity form = Robolectric.buildActivity(CompletInfoActivity.class).setup().get();
        TextView name = (TextView) form.findViewById(R.id.input_name_edit);
        rule.idleUntil(() -> name.getText().length() > 0);
        assertEquals("测试医生", name.getText().toString());
        assertEquals("测试机构", ((TextView) form.findViewById(R.id.danwei_detail)).getText().toString());
        assertEquals("主治医师", ((TextView) form.findViewById(R.id.zhichen_detail)).getText().toString());

        form.findViewById(R.id.department_layout).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectDepartmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
