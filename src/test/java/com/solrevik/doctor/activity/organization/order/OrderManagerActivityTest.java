/*
 * Checks that the order hub opened from work table menu 3 fills its four counters from the local
 * server, waiting on the first before reading the rest.
 */
package com.solrevik.doctor.activity.organization.order;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order management (work table menu 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OrderManagerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuThreeShowsThePendingCounts() throws Exception {
        OrderManagerActivity screen = (OrderManagerActivity) OrgWorkMenu.open(rule, false, 3);
        // 每个数字是它那张列表里的订单数：一张上门订单待派
        rule.idleUntil(() -> "1".equals(screen.mTextView1.getText().toString()));
        // mTextView1 reaching "1" shows the counts have arrived. The 4 and 3 must agree with the
        // two lists AllOrderActivityTest opens from this hub.
        assertEquals("1", screen.mTextView2.getText().toString());
        assertEquals("4", screen.mTextView3.getText().toString());
        assertEquals("3", screen.mTextView4.getText().toString());
    }
}
