/*
 * Checks the up-door order screen: the tabs' labels, and that each tab's page lists only the
 * orders the server gives for that status. The first page loads as the activity opens; the second
 * loads after its tab is clicked, and each is awaited by its row count.
 */
package com.solrevik.doctor.activity.secondpage;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Up-door orders: all orders on the first tab, the pending ones on the second. */
@RunWith(RobolectricTestRunner.class)
public class UpDoorDingDanActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void tabsListTheOrdersByStatus() {
        AppConfig.userId = 1001;
        UpDoorDingDanActivity orders = Robolectric.buildActivity(UpDoorDingDanActivity.class).setup().get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vPager);
        // Page 0 is the all-orders list, and its adapter must hold the server's two orders before
        // the labels are read.
        ListView all = (ListView) pager.getChildAt(0);
        rule.idleUntil(() -> all.getAdapter().getCount() == 2);
        // 每个页签写着它所列订单的状态
        String[] words = {"全部", "待接单", "进行中", "已完成"};
        // Ids and expected words are paired by index, so the two arrays must keep the same order.
        int[] tabs = {R.id.text1, R.id.text2, R.id.text3, R.id.text4};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(words[i], ((TextView) orders.findViewById(tabs[i])).getText().toString());
        }
        // Clicking the second tab makes the pager show child 1, whose list should hold the one
        // pending order.
        orders.findViewById(R.id.text2).performClick();
        ListView pending = (ListView) pager.getChildAt(1);
        rule.idleUntil(() -> pending.getAdapter().getCount() == 1);
    }
}
