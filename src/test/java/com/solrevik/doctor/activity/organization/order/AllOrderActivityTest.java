/*
 * Drives the organization's order screens against the local server held by LocalServerRule. Each
 * test opens a screen through the OrgWorkMenu helpers and waits with idleUntil until the server's
 * answer is on screen. It then asserts on rows, adapter counts or the order read back from the
 * server. The hub tests follow the intent each hub click starts into the AllOrderActivity it
 * opens. The dispatch test starts DoctorSelectActivity directly with an order number, then queries
 * the server for that order after the picker finishes.
 */
package com.solrevik.doctor.activity.organization.order;

import android.app.Activity;
import android.content.Intent;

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

/** The order list behind the order hub (work table menu 3) and dispatching an order to a staff member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AllOrderActivityTest {
    /**
     * Every screen here loads over the network, so assertions follow an idleUntil on rendered text
     * or counts rather than coming straight after a click.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void theHubOpensTheHomeVisitOrdersAndARowItsDetail() throws Exception {
        // The hub launches the order list with startActivity, so the intent is taken from the
        // application's shadow and run with OrgWorkMenu.start.
        Activity hub = OrgWorkMenu.open(rule, false, 3);
        hub.findViewById(R.id.layout1).performClick();
        AllOrderActivity all = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The row text only appears once the list request is answered, so after this wait the
        // adapter count is final: the fixture holds one home-visit order.
        rule.idleUntil(() -> OrgWorkMenu.shows(all, "订单号: D6001"));
        assertTrue(OrgWorkMenu.shows(all, "待接单"));
        assertEquals(1, all.adapter.getItemCount());
        // Clicking the row starts the detail screen, and the patient name appears only after the
        // detail request returns.
        OrgWorkMenu.clickRow(all, "订单号: D6001");
        Activity detail = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        rule.idleUntil(() -> OrgWorkMenu.shows(detail, "孙患者"));
    }

    @Test
    public void theHubsCountsOfGoodsToShipAreTheOrdersItsListsShow() throws Exception {
        OrderManagerActivity hub = (OrderManagerActivity) OrgWorkMenu.open(rule, false, 3);
        // Waiting on mTextView3 reaching "4" means the counter request has been answered before
        // mTextView4 is read. Both numbers must equal the item counts of the two lists opened
        // below.
        rule.idleUntil(() -> "4".equals(hub.mTextView3.getText().toString()));
        assertEquals("3", hub.mTextView4.getText().toString());
        // weifahuo and weifahuo333 both start AllOrderActivity, and each list is checked against
        // its own hub counter: 4 and 3.
        hub.findViewById(R.id.weifahuo).performClick();
        AllOrderActivity products = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        rule.idleUntil(() -> products.adapter.getItemCount() == 4);
        hub.findViewById(R.id.weifahuo333).performClick();
        AllOrderActivity drugs = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        rule.idleUntil(() -> drugs.adapter.getItemCount() == 3);
        assertTrue(OrgWorkMenu.shows(drugs, "待发货"));
    }

    @Test
    public void anOrderGoesOnlyToACertifiedStaffMember() throws Exception {
        OrgWorkMenu.login(false);
        DoctorSelectActivity select = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), DoctorSelectActivity.class)
                .putExtra("orderno", "D6001"));
        // The staff list holds an uncertified entry. Tapping it only yields the refusal toast; the
        // certified entry is picked next and dfsdfsdfdsfsdf submits the dispatch.
        rule.idleUntil(() -> OrgWorkMenu.shows(select, "未认证医生"));
        OrgWorkMenu.clickRow(select, "未认证医生");
        assertEquals("不可选择没有通过认证的医护", ShadowToast.getTextOfLatestToast());
        OrgWorkMenu.clickRow(select, "测试医生");
        select.findViewById(R.id.dfsdfsdfdsfsdf).performClick();
        // The picker finishing marks the dispatch as done. The server is then queried by orderNo,
        // and the first item of data must carry the chosen member's id 3001 as doctorId.
        rule.idleUntil(select::isFinishing);
        com.google.gson.JsonObject order = com.google.gson.JsonParser.parseString(OrgWorkMenu.server(
                "/appserver/api/organization/workTable/orderManage/queryOrganizationOrderList.json?userId=1001&orderNo=D6001"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("3001", order.get("doctorId").getAsString());
    }

    @Test
    public void theDispatchSuccessPageGoesBack() throws Exception {
        // Nothing in the tree opens it; it shows its title and leaves with back.
        OrgWorkMenu.login(false);
        // The title is asserted straight after start with no wait, so it is shown without any
        // request.
        OrderSucessActivity done = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), OrderSucessActivity.class));
        assertTrue(OrgWorkMenu.shows(done, "派单成功"));
        // The back view finishes the activity synchronously, so isFinishing is already true after
        // the click.
        done.findViewById(R.id.back_tv).performClick();
        assertTrue(done.isFinishing());
    }
}
