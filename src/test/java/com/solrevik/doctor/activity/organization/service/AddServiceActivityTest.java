/*
 * Follows adding a service under a kind. ServiceShowActivity, started with the kind's name, id and
 * hostid, opens AddServiceActivity, whose tabs are the kind's categories. Each change to its
 * search field requeries the server and replaces serverAdapter's rows. Its text link opens
 * ApplyServerActivity for a service the platform lacks, and that screen checks the name before
 * submitting.
 */
package com.solrevik.doctor.activity.organization.service;

import android.content.Intent;
import android.widget.EditText;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;
import com.solrevik.doctor.activity.organization.myclinit.ApplyServerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Adding a service under a kind (ServiceShowActivity's add button), and applying for one the platform lacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AddServiceActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Returns the intent the app most recently started; each call consumes it from the application
     * shadow.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theKindsCategoriesAreTabsAndAMissingServiceIsApplied() throws Exception {
        OrgWorkMenu.login(false);
        ServiceShowActivity show = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), ServiceShowActivity.class)
                .putExtra("name", "医护上门").putExtra("id", "2").putExtra("hostid", "2001"));
        show.mAddButton.performClick();
        AddServiceActivity add = OrgWorkMenu.start(next());
        // Tab 0 plus the second category, 康复, makes two tabs.
        rule.idleUntil(() -> add.mTabLayout.getTabCount() == 2);
        assertEquals("康复", add.mTabLayout.getTabAt(1).getText().toString());
        // searching by part of a name finds the one service holding it; each answer replaces the rows
        add.editText.setText("康复");
        rule.idleUntil(() -> add.serverAdapter.getItemCount() == 1);
        add.editText.setText("输液");
        // Here the wait is on the row's name, not the count: 康复 and 输液 both give one row, so a
        // count alone could still be the previous answer.
        rule.idleUntil(() -> "上门输液".equals(add.serverAdapter.getItem(0).getServiceItemName()));
        assertEquals(1, add.serverAdapter.getItemCount());
        add.editText.setText("牙科");
        rule.idleUntil(() -> add.serverAdapter.getItemCount() == 0);
        add.editText.setText("");
        // With the search cleared, the text link opens the apply screen.
        add.textView.performClick();
        ApplyServerActivity apply = OrgWorkMenu.start(next());
        // An empty service name is refused locally, so the toast is read without waiting.
        apply.findViewById(R.id.submit).performClick();
        assertEquals("请填写服务名称", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600); // the button takes one tap per 500 ms
        ((EditText) apply.findViewById(R.id.service_name)).setText("上门换药");
        ((EditText) apply.findViewById(R.id.price)).setText("60");
        // With a name and a price of 60, the submit reaches the server. The screen then finishes,
        // and the confirmation toast is the latest.
        apply.findViewById(R.id.submit).performClick();
        rule.idleUntil(apply::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
    }
}
