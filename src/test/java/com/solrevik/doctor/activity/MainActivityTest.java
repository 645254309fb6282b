/*
 * Tests the older hybrid MainActivity, a native home tab of open orders alongside WebView tabs
 * that load pages from the app's assets. Tests log in by writing a JSON "userInfo" string and the
 * login flag before building the activity, or by going through LoginActivity from the shell.
 * Results are read from started intents, the WebView's last loaded URL, toasts, adapters and the
 * push-message store. Whenever a server answer or a fragment transaction has to land first, the
 * test runs the looper with idleUntil.
 */
package com.solrevik.doctor.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.ChatApplication;
import com.solrevik.common.frame.rong.ConversationListActivity;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.Keys;
import com.solrevik.doctor.fragment.ShopFragment;
import com.solrevik.doctor.manager.AppManager;
import com.solrevik.doctor.manager.JPushManager;
import com.solrevik.doctor.model.ServerUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older hybrid shell: native home tab with the open orders, web tabs, login for "mine", message list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shellShowsOrdersAndOpensItsTabs() {
        // Every completeness flag is "1" and workStatus is "0", so the taking of orders is not
        // refused locally.
        PrefUtil.putString(app, "userInfo", "{\"memberId\":\"1001\",\"token\":\"t1\",\"isComplete\":\"1\","
                + "\"authenticationStatus\":\"1\",\"isDocOfficeInfoComplete\":\"1\",\"workStatus\":\"0\"}");
        UserSession.setUserLogin(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the order list is filled from the server with exactly 2 rows.
        rule.idleUntil(() -> {
            ListView orders = main.findViewById(R.id.listview_order);
            return orders != null && orders.getAdapter() != null && orders.getAdapter().getCount() == 2;
        });
        ListView orders = main.findViewById(R.id.listview_order);
        // getView with a null convertView builds a fresh row 0 for each click. The first take
        // waits for one success text and the second for another. After both, the count is 0, so
        // each take removes its row.
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.btn_getorder).performClick();
        rule.idleUntil(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.btn_getorder).performClick();
        rule.idleUntil(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders.getAdapter().getCount());
        ViewPager banners = main.findViewById(R.id.viewPager);
        assertEquals(5, banners.getAdapter().getCount());
        assertEquals("file:///android_asset/apps/Doctor/www/pages/staff/business/workspace.html",
                shadowOf(main.getWebViewInstance()).getLastLoadedUrl());
        // The tab clicks load their pages straight away: each URL is checked without running the
        // looper.
        main.findViewById(R.id.ll_menu_dangan).performClick();
        assertEquals("file:///android_asset/apps/Doctor/www/pages/staff/health/health.html",
                shadowOf(main.getWebViewInstance()).getLastLoadedUrl());
        main.findViewById(R.id.ll_menu_me).performClick();
        assertEquals("file:///android_asset/apps/Doctor/www/pages/staff/my/my.html",
                shadowOf(main.getWebViewInstance()).getLastLoadedUrl());
        main.findViewById(R.id.ll_menu_shangcheng).performClick();
        // The shop tab is a fragment tagged "shop" that arrives through a transaction, so the test
        // waits for it.
        rule.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("shop") instanceof ShopFragment);
        // 点横幅打开它的广告页
        banners.getChildAt(0).performClick();
        // The banner page is the server's base URL plus /ad/N.html. The pattern accepts any N from
        // 1 to 5, one for each of the five banners.
        assertTrue(shadowOf(main.getWebViewInstance()).getLastLoadedUrl().matches(System.getProperty("solrevik.server") + "/ad/[1-5]\\.html"));
        // 已接的单不再回到首页
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second shell asks for the orders again; both were taken, so the no-orders view shows.
        rule.idleUntil(() -> again.findViewById(R.id.ll_order_no).isShown());
    }

    @Test
    public void loginFromTheShellThenTakeOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No userInfo is set, so the orders area shows the login prompt.
        assertTrue(main.findViewById(R.id.ll_order_login).isShown());
        main.findViewById(R.id.ll_menu_me).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // Built from the very intent the shell started, so anything it carries reaches
        // LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        rule.idleUntil(login::isFinishing);

        // This is the same shell instance as before the login. The title changes only after the
        // server answers, and then workStatus in userInfo is "1".
        main.findViewById(R.id.togBtn_title_order).performClick();
        TextView title = main.findViewById(R.id.tv_title_order);
        rule.idleUntil(() -> "已开启接单".equals(title.getText().toString()));
        assertEquals("1", UserSession.getUserInfoByKey(app, "workStatus"));
    }

    @Test
    public void incompleteProfileCannotTakeOrders() {
        PrefUtil.putString(app, "userInfo", "{\"memberId\":\"1001\",\"token\":\"t1\",\"isComplete\":\"0\",\"workStatus\":\"0\"}");
        UserSession.setUserLogin(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.togBtn_title_order).performClick();
        // The refusal is decided locally, so the toast is checked at once with no wait, and the
        // title stays on the closed state.
        assertEquals("个人信息未补全不能接单!", ShadowToast.getTextOfLatestToast());
        assertEquals("已关闭接单", ((TextView) main.findViewById(R.id.tv_title_order)).getText().toString());
    }

    @Test
    public void messageListShowsTheMembersPushMessages() {
        PrefUtil.putString(app, "userInfo", "{\"memberId\":\"1001\"}");
        UserSession.setUserLogin(app, true);
        // Removes any MainActivity that AppManager still holds before the new shell is built.
        AppManager.getAppManager().finishActivity(MainActivity.class);
        // The controller is kept so that the shell can be paused and resumed after the list
        // closes.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shell.get();
        main.findViewById(R.id.img_title_msg).performClick();
        Intent hub = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), hub.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, hub).setup().get();
        // The friend row opens the conversation list; the message row below opens
        // MessageListActivity with the intent handed on.
        messages.findViewById(R.id.rl_friend).performClick();
        assertEquals(ConversationListActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        messages.findViewById(R.id.rl_msg).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        ListView listView = list.findViewById(R.id.msg_listview);
        // Waits for both of the member's messages to reach the list.
        rule.idleUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 2);
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("新订单", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        // The content must hold the customer name from the push alert.
        assertTrue(((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString().contains("张三"));
        // A row click closes the list. The order page then loads on the shell's resume, not on the
        // click, which is why pause().resume() comes before the URL check.
        row.findViewById(R.id.rl_friend).performClick();
        assertTrue(list.isFinishing());
        shell.pause().resume();
        assertEquals("file:///android_asset/apps/Doctor/www/pages/staff/business/orderInfo.html?orderNo=70001&bizStatus=100100",
                shadowOf(main.getWebViewInstance()).getLastLoadedUrl());
    }

    @Test
    public void pushWhileTheShellIsOpenIsStoredAndShown() {
        PrefUtil.putString(app, "userInfo", "{\"memberId\":\"1001\"}");
        UserSession.setUserLogin(app, true);
        AppManager.getAppManager().finishActivity(MainActivity.class);
        // Empties push_message so that the unread count starts at 0 and reads 1 after the single
        // broadcast.
        JPushManager.getInstance().getWritableDatabase().delete("push_message", null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The package is set so that the broadcast reaches this app's receiver. The extra's bid,
        // 70001, comes back as orderNo in the order page URL.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新订单")
                .putExtra(JPushInterface.EXTRA_ALERT, "张三预约了上门服务")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgId\":\"9101\",\"type\":\"21\",\"bid\":\"70001\"}"));
        // Runs the receiver, which stores the message and shows the popup, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, JPushManager.getInstance().getUnReadMsgCount());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("新订单", ((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
        // Entering from the popup marks the message read, bringing the count to 0, and loads the
        // order page in the shell.
        popup.getContentView().findViewById(R.id.tv_enter).performClick();
        assertEquals(0, JPushManager.getInstance().getUnReadMsgCount());
        assertEquals("file:///android_asset/apps/Doctor/www/pages/staff/business/orderInfo.html?orderNo=70001&bizStatus=100100",
                shadowOf(main.getWebViewInstance()).getLastLoadedUrl());
    }

    @Test
    public void onlineServiceChatsWithTheServersDesk() {
        // A fresh ServerUser has no id; the shell fills it with the service desk id from the
        // server, and the test waits for that.
        ChatApplication.mServerUser = new ServerUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rule.idleUntil(() -> "10000001".equals(ChatApplication.mServerUser.getId()));
        main.findViewById(R.id.img_main_service).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The chat target and title travel as query parameters of the intent's data URI.
        assertEquals("10000001", chat.getData().getQueryParameter("targetId"));
        assertEquals("在线客服", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void homeTabRecreatesItsPageInPlaceOfTheOld() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is clicked twice, with the looper run after each click. Only one fragment tagged
        // "home" may remain, because each click replaces the old page.
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.ll_menu_home).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        int homes = 0;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if ("home".equals(f.getTag())) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void guideLastPageOpensTheShell() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Creating the guide writes a default content text size of "16".
        assertEquals("16", PreferenceManager.getDefaultSharedPreferences(guide).getString(Keys.PREF_CONTENT_TEXT_SIZE_KEY, null));
        android.support.v4.view.ViewPager pages = guide.findViewById(R.id.viewpage);
        // Page index 2 is the one where tv_gomain must be visible.
        pages.setCurrentItem(2);
        assertTrue(guide.findViewById(R.id.tv_gomain).getVisibility() == View.VISIBLE);
        guide.findViewById(R.id.tv_gomain).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipingOnFromTheGuidesLastPageOpensTheShellOnce() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pages = guide.findViewById(R.id.viewpage);
        pages.setCurrentItem(2);
        // A left swipe from the page at index 2: a press at x 400, then moves at x 250, 200 and
        // 150. The loop stops once x reaches 100.
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 400, 300, 0));
        for (int x = 250; x > 100; x -= 50) {
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The second read is null: the three moves started the shell only once.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
