package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.thirdpage.HealthSelectGroupActivity;
import com.solrevik.doctor.activity.thirdpage.HealthTextInfoActivity;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Articles of the older native version: the class's articles, an article's detail, pushing it to patients. */
@RunWith(RobolectricTestRunner.class)
public class HealthPlatformActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Before
    public void logIn() {
        AppConfig.userId = 1001;
    }

    @Test
    public void listsTheClassesArticlesAndOpensOne() {
        HealthPlatformActivity platform = Robolectric.buildActivity(HealthPlatformActivity.class).setup().get();
        ListView list = (ListView) platform.findViewById(R.id.lv_health_platform);
        rule.idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("高血压的日常管理  12", ((TextView) row.getChildAt(0)).getText().toString());
        row.getChildAt(0).performClick();
        Intent next = shadowOf(platform).getNextStartedActivity();
        assertEquals(HealthTextInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6201, next.getIntExtra("articalid", 0));
    }

    @Test
    public void detailShowsTheArticle() {
        Intent intent = new Intent().putExtra("articalid", 6202);
        HealthTextInfoActivity detail = Robolectric.buildActivity(HealthTextInfoActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.textView8);
        rule.idleUntil(() -> title.getText().length() > 0);
        assertEquals("糖尿病患者的运动", title.getText().toString());
    }

    @Test
    public void pushesTheArticleToChosenPatients() {
        Intent intent = new Intent().putExtra("articalid", 6201);
        HealthSelectGroupActivity select = Robolectric.buildActivity(HealthSelectGroupActivity.class, intent).setup().get();
        ExpandableListView groups = (ExpandableListView) select.findViewById(R.id.elv_select_patient_expandable);
        rule.idleUntil(() -> groups.getExpandableListAdapter() != null);
        groups.expandGroup(0);
        ((com.solrevik.doctor.adapter.PatientGroupAdapter2) groups.getExpandableListAdapter()).onChildClick(groups, null, 0, 1, 0);
        select.findViewById(R.id.bt_tuisong).performClick();
        rule.idleUntil(select::isFinishing);
        List<JsonObject> pushes = rule.server().records("articlePushes");
        assertEquals("6201", pushes.get(0).get("articleId").getAsString());
        assertEquals("7002,", pushes.get(0).get("patientIds").getAsString());
    }
}
