/*
 * Tests order management against the local server. OrderDManageActivity holds one OrderDFragment
 * per status, found by its key argument: 0 pending, 1 in progress, 2 done. Row actions change the
 * order on the server and the tabs reload, so each step waits for a tab count to change. The
 * detail screen is built from the order number passed in the data extra; with from set to 2 it
 * acts as a clinic order with reject and doctor assignment. Server state is read from the
 * orgOrders records.
 */
package com.solrevik.doctor.activity.doctor.order;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.order.fragment.OrderDFragment;
import com.solrevik.doctor.activity.organization.order.DoctorSelectActivity;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order management as the workbench opens it: the three status tabs, the status actions and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderDManageActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before every test, so each test starts from a fresh activity and its first load.
     */
    private OrderDManageActivity orders;

    @Before
    public void open() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        orders = Robolectric.buildActivity(OrderDManageActivity.class).setup().get();
    }

    /**
     * Returns the recycler of the attached fragment whose key argument equals status, or null when
     * none matches.
     */
    private XRecyclerView tab(int status) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderDFragment && fragment.getArguments().getInt("key") == status) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Lays the list out at a fixed 480 by 1600 so the wanted row has a view holder; position
     * counts data rows from 0.
     */
    private View row(XRecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // position + 1: the list's refresh header comes first
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingOrderOpensItsDetail() {
        // The server starts with exactly one pending order.
        rule.idleUntil(() -> tab(0).getAdapter().getItemCount() == 1);
        View row = row(tab(0), 0);
        assertEquals("订单编号:D6101", text(row, R.id.order_number));
        // A pending row's second button is the accept action.
        assertEquals("接单", text(row, R.id.button2));
        row.performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        // The row passes the order number, which the server records also hold as orderNo.
        assertEquals("D6101", intent.getStringExtra("data"));

        OrderDDetailActivity detail = Robolectric.buildActivity(OrderDDetailActivity.class, intent).setup().get();
        rule.idleUntil(() -> "吴患者".equals(text(detail.getWindow().getDecorView(), R.id.patient_tv)));
        assertEquals("150.00", text(detail.getWindow().getDecorView(), R.id.order_price_tv));

        // the patient row calls the patient after a confirmation
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // The CALL_PHONE grant above lets the confirmed call start its Intent without a permission
        // request.
        detail.findViewById(R.id.patient_ll).performClick();
        // Only the dialog's positive button starts the call.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());
    }

    @Test
    public void acceptedOrderMovesToInProgressAndCompletedToDone() {
        rule.idleUntil(() -> tab(0).getAdapter().getItemCount() == 1);
        // Accepting the single pending order; the in-progress tab, holding one order before, then
        // holds two.
        row(tab(0), 0).findViewById(R.id.button2).performClick();
        rule.idleUntil(() -> tab(1).getAdapter().getItemCount() == 2);
        assertEquals(0, tab(0).getAdapter().getItemCount());

        // Row 0 of the in-progress tab is the order whose finish action is used.
        View finish = row(tab(1), 0).findViewById(R.id.button2);
        assertEquals("服务完成", ((TextView) finish).getText().toString());
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        // Finishing moves one order to done and leaves one in progress.
        rule.idleUntil(() -> tab(2).getAdapter().getItemCount() == 1);
        assertEquals(1, tab(1).getAdapter().getItemCount());
        // the done order shows the time it was completed, not its service time
        String done = text(row(tab(2), 0), R.id.time);
        assertTrue(done, done.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    @Test
    public void refusedOrderLeavesThePendingList() throws InterruptedException {
        rule.idleUntil(() -> tab(0).getAdapter().getItemCount() == 1);
        row(tab(0), 0).findViewById(R.id.button1).performClick();
        // Refusing writes doctorStatus 3 for order 6101; the record is awaited before the reload
        // is checked.
        rule.idleUntil(() -> rule.server().records("orgOrders").stream()
                .anyMatch(o -> "6101".equals(o.get("orderId").getAsString()) && "3".equals(o.get("doctorStatus").getAsString())));
        // the tabs load again 300 ms after the change: the refused order does not come back
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // The looper's clock was moved past the reload delay; this real pause also gives work
        // outside the main looper time to finish.
        Thread.sleep(500);
        // With a condition that always holds, this only gives the rule one pass to process what
        // the reload queued.
        rule.idleUntil(() -> true);
        assertEquals(0, tab(0).getAdapter().getItemCount());
    }

    @Test
    public void clinicOrderOffersAssigningADoctor() {
        // from set to 2 opens the detail as a clinic order, which shows the bottom action bar.
        OrderDDetailActivity detail = Robolectric.buildActivity(OrderDDetailActivity.class,
                new Intent(app, OrderDDetailActivity.class).putExtra("data", "D6101").putExtra("from", 2)).setup().get();
        View root = detail.getWindow().getDecorView();
        rule.idleUntil(() -> "吴患者".equals(text(root, R.id.patient_tv)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.bottom_layout).getVisibility());
        // In clinic mode the patient line joins name and phone with a slash.
        assertEquals("吴患者/13900000011", text(root, R.id.phone_patient_tv));
        // The second button starts doctor assignment and passes the order number on as orderno.
        root.findViewById(R.id.button2).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DoctorSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("D6101", intent.getStringExtra("orderno"));
    }

    @Test
    public void clinicOrderIsRejected() {
        // Every status branch of a clinic order compares with "", so only the first one (reject,
        // assign) is ever taken; the later branch that delivers the goods is never reached.
        OrderDDetailActivity detail = Robolectric.buildActivity(OrderDDetailActivity.class,
                new Intent(app, OrderDDetailActivity.class).putExtra("data", "D6101").putExtra("from", 2)).setup().get();
        View root = detail.getWindow().getDecorView();
        // Waits for the bar rather than the name, so the status is loaded before the reject button
        // is used.
        rule.idleUntil(() -> root.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.button1).performClick();
        // The rejected clinic order is matched by orderNo and must carry status jjdd on the
        // server.
        rule.idleUntil(() -> rule.server().records("orgOrders").stream()
                .anyMatch(o -> "D6101".equals(o.get("orderNo").getAsString()) && "jjdd".equals(o.get("status").getAsString())));
        // reloaded as rejected: no action is left
        rule.idleUntil(() -> root.findViewById(R.id.bottom_layout).getVisibility() == View.GONE);
    }
}
