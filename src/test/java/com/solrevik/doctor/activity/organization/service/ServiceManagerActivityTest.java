/*
 * Covers service management from work table menu 4. The screen lists service kinds and shows the
 * clinic phone in an edit field. A kind's row opens ServiceShowActivity with its hostid, and one
 * of its items is deleted through the swipe menu. The deletion is checked both on the list and in
 * the server's item list.
 */
package com.solrevik.doctor.activity.organization.service;

import android.app.Activity;
import android.content.Intent;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service management (work table menu 4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ServiceManagerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuFourShowsTheServiceKindsAndTheClinicPhone() throws Exception {
        ServiceManagerActivity screen = (ServiceManagerActivity) OrgWorkMenu.open(rule, false, 4);
        rule.idleUntil(() -> OrgWorkMenu.shows(screen, "送药到家"));
        // The phone is read only after the wait on a kind's text, so the screen's data has loaded.
        assertEquals("010-12345678", screen.editText.getText().toString());
        assertTrue(OrgWorkMenu.shows(screen, "医护上门"));
    }

    @Test
    public void aServiceKindListsItsItemsAndOneIsDeleted() throws Exception {
        ServiceManagerActivity screen = (ServiceManagerActivity) OrgWorkMenu.open(rule, false, 4);
        rule.idleUntil(() -> OrgWorkMenu.shows(screen, "医护上门"));
        OrgWorkMenu.clickRow(screen, "医护上门");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // 医护上门 carries hostid 2001, the same value AddServiceActivityTest passes directly.
        assertEquals("2001", intent.getStringExtra("hostid"));
        ServiceShowActivity items = OrgWorkMenu.start(intent);
        rule.idleUntil(() -> OrgWorkMenu.shows(items, "上门输液"));
        // The price is shown with two decimals followed by the per-visit unit, as in 80.00元/次.
        assertTrue(OrgWorkMenu.shows(items, "80.00元/次"));
        // Laying the list out creates its rows, so the swipe menu's delete entry can be found.
        items.mListView.layout(0, 0, 720, 2000);
        com.solrevik.common.frame.rong.Patient.withText(items.mListView, "删除").performClick();
        rule.idleUntil(() -> items.mListView.getCount() == 0);
        // A plain substring check: 7001 must no longer appear anywhere in the server's answer.
        assertFalse(OrgWorkMenu.server("/appserver/api/organization/workTable/serviceItemManager/getOrganizationServiceItemList.json?userId=1001")
                .contains("7001"));
    }
}
