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
        rule.idleUntil(() -> OrgWorkMenu.shows(list, "2026-12-01 10:00"));
        assertTrue(OrgWorkMenu.shows(list, "显示序号1"));
        list.mAdd.performClick();
        ClinicBulletinAddActivity add = OrgWorkMenu.start(shadowOf(list).getNextStartedActivityForResult().intent);
        add.mTitleTv.setText("疫苗到货");
        add.mContentTv.setText("流感疫苗已到货");
        add.mSubmit.performClick();
        rule.idleUntil(() -> add.tipDialog != null);
        assertTrue(OrgWorkMenu.server("/appserver/api/organization/workTable/orgNoticeManager/queryNoticeByUserId.json?userId=1001")
                .contains("疫苗到货"));
    }

    @Test
    public void aBulletinNeedsATitle() throws Exception {
        OrgWorkMenu.login(false);
        ClinicBulletinAddActivity add = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), ClinicBulletinAddActivity.class));
        add.mContentTv.setText("流感疫苗已到货");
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
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        rule.idleUntil(() -> "删除公告成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(OrgWorkMenu.server("/appserver/api/organization/workTable/orgNoticeManager/queryNoticeByUserId.json?userId=1001")
                .contains("节日停诊通知"));
    }
}
