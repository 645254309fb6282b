/*
 * Robolectric tests of the organisation's bulletin list and its add/edit screen, both started
 * directly and checked against the local server's orgBulletins records. They cover five cases:
 * adding a bulletin with a type picked from a dialog, editing one opened from its row, reordering
 * by drag and saving the order, the title check on submit, and deleting after a confirm dialog. A
 * save counts as finished once the add screen's tipDialog is non-null. Stored data is read either
 * from the server's query URL or straight from its records.
 */
package com.solrevik.doctor.activity.organization.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The organisation's bulletins: listed, and a new one added (no screen of the app opens them). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ClinicBulletinActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void bulletinsAreListedAndOneIsAdded() throws Exception {
        OrgWorkMenu.login(false);
        ClinicBulletinActivity list = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), ClinicBulletinActivity.class));
        // The list has loaded once the time text is shown; the starting bulletin has display order
        // 1.
        rule.idleUntil(() -> OrgWorkMenu.shows(list, "2026-12-01 10:00"));
        assertTrue(OrgWorkMenu.shows(list, "显示序号1"));
        list.mAdd.performClick();
        // The add button starts the edit screen for a result, and the test starts it from that
        // intent.
        ClinicBulletinAddActivity add = OrgWorkMenu.start(shadowOf(list).getNextStartedActivityForResult().intent);
        add.mTitleTv.setText("疫苗到货");
        add.mContentTv.setText("流感疫苗已到货");
        add.mTypeTv.performClick();
        // The type dialog's item1 sets the notice type, which is stored as type 1.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        assertEquals("通知类", add.mTypeTv.getText().toString());
        add.mSubmit.performClick();
        // The test polls until tipDialog is non-null, which marks the end of the save.
        rule.idleUntil(() -> add.tipDialog != null);
        assertTrue(OrgWorkMenu.server("/appserver/api/organization/workTable/orgNoticeManager/queryNoticeByUserId.json?userId=1001")
                .contains("疫苗到货"));
        com.google.gson.JsonObject added = rule.server().records("orgBulletins").stream().filter(r -> r.toString().contains("疫苗到货")).findFirst().get();
        assertEquals("1", added.get("type").getAsString());
        // 新公告带上发布时间，列表里有时间可显示
        assertTrue(added.get("createTime").getAsString().startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd ").format(new java.util.Date())));
    }

    @Test
    public void aBulletinRowOpensItForEditing() throws Exception {
        OrgWorkMenu.login(false);
        ClinicBulletinActivity list = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), ClinicBulletinActivity.class));
        rule.idleUntil(() -> OrgWorkMenu.shows(list, "显示序号1"));
        // Tapping a row opens the same add screen for a result, filled with that bulletin's
        // fields.
        OrgWorkMenu.clickRow(list, "显示序号1");
        ClinicBulletinAddActivity edit = OrgWorkMenu.start(shadowOf(list).getNextStartedActivityForResult().intent);
        assertEquals("节日停诊通知", edit.mTitleTv.getText().toString());
        edit.mTitleTv.setText("元旦停诊通知");
        edit.mSubmit.performClick();
        rule.idleUntil(() -> edit.tipDialog != null);
        String stored = OrgWorkMenu.server("/appserver/api/organization/workTable/orgNoticeManager/queryNoticeByUserId.json?userId=1001");
        // The title is replaced rather than a second bulletin being added, so the old title is
        // gone.
        assertTrue(stored, stored.contains("元旦停诊通知") && !stored.contains("节日停诊通知"));
    }

    @Test
    public void bulletinsAreDraggedIntoANewOrderAndItIsSaved() throws Exception {
        OrgWorkMenu.login(false);
        // A bulletin with id 9502 and orderno 2 is added through the server URL before the list
        // loads, giving the list another row to move.
        OrgWorkMenu.server("/appserver/api/organization/workTable/orgNoticeManager/addOrgNotice.json?userId=1001&id=9502&orderno=2&title=B");
        ClinicBulletinActivity list = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), ClinicBulletinActivity.class));
        rule.idleUntil(() -> OrgWorkMenu.shows(list, "显示序号2"));
        // Measure and layout give the RecyclerView a size so that it binds view holders; without
        // them, findViewHolderForAdapterPosition finds none.
        list.mRecyclerView.measure(0, 0);
        list.mRecyclerView.layout(0, 0, 720, 2000);
        // The right button switches to sort mode, where the add button becomes the save-order
        // button.
        list.mRightButton.performClick();
        assertEquals("保存排序", list.mAdd.getText().toString());
        // Calling the drag callback's onMove directly moves adapter position 1 to position 2, as a
        // drag would.
        list.dragCallback.onMove(list.mRecyclerView, list.mRecyclerView.findViewHolderForAdapterPosition(1),
                list.mRecyclerView.findViewHolderForAdapterPosition(2));
        // Saving sends the new order; on success the add button goes back to its add label.
        list.mAdd.performClick();
        rule.idleUntil(() -> "排序成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加公告", list.mAdd.getText().toString());
        // Bulletin 9502 is now first among the stored records, so the server keeps them in the
        // saved order.
        assertEquals("9502", rule.server().records("orgBulletins").get(0).get("id").getAsString());
    }

    @Test
    public void aBulletinNeedsATitle() throws Exception {
        OrgWorkMenu.login(false);
        ClinicBulletinAddActivity add = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), ClinicBulletinAddActivity.class));
        add.mContentTv.setText("流感疫苗已到货");
        // Submitting with content but no title is refused with a toast.
        add.mSubmit.performClick();
        assertEquals("请填写公告标题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBulletinIsDeletedAfterConfirming() throws Exception {
        OrgWorkMenu.login(false);
        ClinicBulletinActivity list = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), ClinicBulletinActivity.class));
        rule.idleUntil(() -> OrgWorkMenu.shows(list, "显示序号1"));
        View row = OrgWorkMenu.find(list.getWindow().getDecorView(), "显示序号1");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.delete).performClick();
        // The delete goes ahead only after the confirm dialog's conform button is pressed.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        rule.idleUntil(() -> "删除公告成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(OrgWorkMenu.server("/appserver/api/organization/workTable/orgNoticeManager/queryNoticeByUserId.json?userId=1001")
                .contains("节日停诊通知"));
    }
}
