package com.solrevik.doctor.activity.secondpage;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The doctor's team: members and new applications, accepting one. */
@RunWith(RobolectricTestRunner.class)
public class DoctorGroupManagerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Before
    public void logIn() {
        AppConfig.userId = 1001;
    }

    @Test
    public void showsMembersAndApplications() {
        DoctorGroupManagerActivity team = Robolectric.buildActivity(DoctorGroupManagerActivity.class).setup().get();
        ListView members = (ListView) team.findViewById(R.id.doctor_manager_menber);
        rule.idleUntil(() -> members.getAdapter() != null);
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("新成员申请1人", ((TextView) team.findViewById(R.id.doctor_group_menber_count)).getText().toString());
    }

    @Test
    public void acceptsAnApplication() {
        DoctorApplyTeamActivity apply = Robolectric.buildActivity(DoctorApplyTeamActivity.class).setup().get();
        ListView list = (ListView) apply.findViewById(R.id.doctor_apply_team_list);
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        row.getChildAt(1).performClick();
        rule.idleUntil(() -> "1".equals(rule.server().records("teamApplies").get(0).get("state").getAsString()));
    }
}
