/*
 * Covers confirming an in-store order by its voucher code. open() reaches OrderDaoDianActivity
 * from the order hub. Each test puts a code into mEditText, either as a scan result or by typing,
 * presses mButton and waits for the server's answer as a dialog or a toast. Where a confirmation
 * succeeds or is refused, the server's order list is queried to check the status it left on the
 * order.
 */
package com.solrevik.doctor.activity.organization.order;


import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming an in-store order by its voucher code, from the order hub (work table menu 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OrderDaoDianActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Goes through work table menu 3; the daodianqueren entry starts the confirm screen, which
     * OrgWorkMenu.start runs and returns.
     */
    private OrderDaoDianActivity open() throws Exception {
        OrderManagerActivity hub = (OrderManagerActivity) OrgWorkMenu.open(rule, false, 3);
        hub.findViewById(R.id.daodianqueren).performClick();
        return OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aScannedCodeIsConfirmedAndListedInTheRecords() throws Exception {
        OrderDaoDianActivity screen = open();
        // layout1 starts a scanner for a result. Instead of running it, the test feeds back
        // RESULT_OK with codedContent, the extra the screen copies into mEditText.
        screen.findViewById(R.id.layout1).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("codedContent", "C6002"));
        assertEquals("C6002", screen.mEditText.getText().toString());
        screen.mButton.performClick();
        // The latest dialog is null until the answer arrives, and the text check ties the dialog
        // to this success.
        rule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && OrgWorkMenu.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认成功") != null);
        // Once confirmed, the in-store order has status yyddwc in the list filtered by
        // serviceItemTypeId1=3.
        assertTrue(OrgWorkMenu.server("/appserver/api/organization/workTable/orderManage/queryOrganizationOrderList.json?userId=1001&serviceItemTypeId1=3")
                .contains("\"status\":\"yyddwc\""));
        // mRightButton opens the list of confirmed records, where the order of code C6002, D6002,
        // must now appear.
        screen.mRightButton.performClick();
        AllOrderActivity records = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        rule.idleUntil(() -> OrgWorkMenu.shows(records, "订单号: D6002"));
    }

    @Test
    public void anUnknownOrEmptyCodeIsRefused() throws Exception {
        OrderDaoDianActivity screen = open();
        // An empty field is refused locally, so its toast can be read without waiting. The unknown
        // C9999 goes to the server, and the refusal arrives later.
        screen.mButton.performClick();
        assertEquals("券码不可为空", ShadowToast.getTextOfLatestToast());
        screen.mEditText.setText("C9999");
        screen.mButton.performClick();
        rule.idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aUsedCodeOrAHomeCareOrdersCodeIsNotConfirmed() throws Exception {
        OrderDaoDianActivity screen = open();
        // C6001 belongs to the home-care order D6001. The server refuses it like an unknown code,
        // and D6001 keeps status yysmdjd.
        screen.mEditText.setText("C6001");
        screen.mButton.performClick();
        rule.idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(OrgWorkMenu.server("/appserver/api/organization/workTable/orderManage/queryOrganizationOrderList.json?userId=1001&orderNo=D6001")
                .contains("\"status\":\"yysmdjd\""));
        screen.mEditText.setText("C6002");
        screen.mButton.performClick();
        rule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Resetting the toasts means the wait below can only be met by the answer to the repeated
        // submit of the already confirmed C6002.
        ShadowToast.reset();
        screen.mButton.performClick();
        rule.idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
