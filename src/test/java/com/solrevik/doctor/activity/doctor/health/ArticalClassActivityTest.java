/*
 * Checks the article category picker, opened with "from" 2 for logged-in user 1001, against the
 * local server the rule provides. Each test begins from the same setup, which waits until the two
 * seeded categories are listed. One test picks a row and reads the result the activity hands back.
 * The other adds a category through the input dialog, deletes rows through their swipe menu, and
 * checks the server's "articleTypes" records after each step.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Article categories as the article editor opens them (doctor's own): pick, add, and swipe-delete. */
@RunWith(RobolectricTestRunner.class)
public class ArticalClassActivityTest {
    /**
     * The tests pass conditions to the rule's idleUntil before checking anything that arrives
     * later, and they read server records through server().
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private ArticalClassActivity classes;
    private ListView list;

    @Before
    public void open() {
        // The login values are stored before the activity is built, and 1001 is also the
        // doctorUserId expected on the added category.
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        classes = Robolectric.buildActivity(ArticalClassActivity.class,
                new Intent(app, ArticalClassActivity.class).putExtra("from", 2)).setup().get();
        list = classes.findViewById(R.id.address_listview);
        // Waiting for exactly two rows is what lets the tests address rows 0 and 1 by position.
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    private View row(int position) {
        // A ListView creates its child views only during layout, and getChildAt counts visible
        // children, so position matches the adapter position only while every row fits in the 1600
        // px height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    /** The row's swipe menu button (delete). */
    private void swipeDelete(int position) {
        ((ViewGroup) ((ViewGroup) row(position)).getChildAt(1)).getChildAt(0).performClick();
    }

    @Test
    public void pickedCategoryGoesBackToTheEditor() {
        // Row 1 is the second seeded category, and the picker answers with code 333 and extras
        // "articalid" and "articalNAME".
        list.performItemClick(row(1), 1, 0);
        assertTrue(classes.isFinishing());
        assertEquals(333, shadowOf(classes).getResultCode());
        assertEquals("12", shadowOf(classes).getResultIntent().getStringExtra("articalid"));
        assertEquals("用药指导", shadowOf(classes).getResultIntent().getStringExtra("articalNAME"));
    }

    @Test
    public void addedCategoryIsStoredAndDeletedOne() {
        classes.findViewById(R.id.addlayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_text_input)).setText("康复");
        dialog.findViewById(R.id.bt_confirm).performClick();
        // The save happens asynchronously, so the server is checked only after the success toast
        // appears.
        rule.idleUntil(() -> "新增文章类别成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rule.server().records("articleTypes").stream().anyMatch(t -> "康复".equals(t.get("articleTypeName").getAsString())
                && "1001".equals(t.get("doctorUserId").getAsString())));

        swipeDelete(0);
        // Row 0 is the default category, and deleting it is refused with a toast.
        assertEquals("默认类别不可删除", ShadowToast.getTextOfLatestToast());
        // Counting here, after the add, means the final check measures just the one deletion.
        int before = rule.server().records("articleTypes").size();
        rule.idleUntil(() -> list.getAdapter().getCount() == 3);
        swipeDelete(1);
        // Deletion goes through a confirmation dialog, and its conform button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        rule.idleUntil(() -> "删除文章类别成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 1, rule.server().records("articleTypes").size());
    }
}
