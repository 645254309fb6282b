/*
 * Tests the clinic's health package list for HOS_ID 2001 against the local server. Setup waits
 * until the adapter's data holds the one seeded package. In row(), adapter position 0 is the
 * header carrying ll_add, and packages follow from position 1. serverPackage finds a record in the
 * server's "healthPackages" by id. Because started screens are not run, tests build each next
 * activity from the started Intent and pass results back up the chain with receiveResult, which is
 * what makes the list refresh.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clinic's health packages as the health manager page opens them: list, delete, add from the platform, edit its own. */
@RunWith(RobolectricTestRunner.class)
public class HealthManageSettingActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private HealthManageSettingActivity packages;
    private RecyclerView list;

    @Before
    public void open() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        // HOS_ID is the clinic whose packages are listed, and it is the hospitalId expected on a
        // package once it has been added.
        PrefUtil.put(app, "HOS_ID", "2001");
        packages = Robolectric.buildActivity(HealthManageSettingActivity.class).setup().get();
        list = packages.findViewById(R.id.recyclerView);
        // the header row, then the packages
        rule.idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out creates the view holders, otherwise
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject serverPackage(String id) {
        // orElse(null) lets a deleted package read as null instead of throwing.
        return rule.server().records("healthPackages").stream().filter(p -> id.equals(p.get("id").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void deletedPackageLeavesTheServer() {
        assertEquals("机构自建套餐", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());
        // Row 1 is the seeded package with id "51", and its tv_del deletes it.
        row(list, 1).findViewById(R.id.tv_del).performClick();
        rule.idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().isEmpty());
        assertEquals(null, serverPackage("51"));
    }

    @Test
    public void platformPackageIsAddedFromItsType() {
        row(list, 0).findViewById(R.id.ll_add).performClick();
        Intent intent = shadowOf(packages).getNextStartedActivity();
        assertEquals(AddPackageActivity.class.getName(), intent.getComponent().getClassName());

        AddPackageActivity add = Robolectric.buildActivity(AddPackageActivity.class, intent).setup().get();
        // The pager's adapter may still be null right after setup, so the test waits for it before
        // using it.
        rule.idleUntil(() -> ((ViewPager) add.findViewById(R.id.view_pager)).getAdapter() != null);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) add.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(2, pages.getCount());
        rule.idleUntil(() -> pages.getItem(0).getView() != null
                && ((BaseQuickAdapter) ((RecyclerView) pages.getItem(0).getView().findViewById(R.id.recyclerView)).getAdapter()).getData().size() == 1);
        // Page 0 lists the platform packages, and it must hold one row before that row is read.
        RecyclerView platform = pages.getItem(0).getView().findViewById(R.id.recyclerView);
        // tv_detail shows price and duration together in one text.
        assertEquals("500元/90天", ((TextView) row(platform, 0).findViewById(R.id.tv_detail)).getText().toString());
        row(platform, 0).performClick();
        Intent detailIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        PackageDetailActivity detail = Robolectric.buildActivity(PackageDetailActivity.class, detailIntent).setup().get();
        // tv_add on the detail screen adds the platform package "52" to the clinic, and the server
        // then stores hospitalId "2001" on it.
        detail.findViewById(R.id.tv_add).performClick();
        rule.idleUntil(detail::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2001", serverPackage("52").get("hospitalId").getAsString());
        // Results are handed on by hand, from detail to add and from add to the package list,
        // after which the list data holds two packages.
        shadowOf(add).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(packages).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());

        // the linked package is reopened from the list and switched on through the status popup
        row(list, 1).findViewById(R.id.ll_draggable).performClick();
        Intent modify = shadowOf(packages).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), modify.getComponent().getClassName());
        PackageDetailActivity change = Robolectric.buildActivity(PackageDetailActivity.class, modify).setup().get();
        TextView status = change.findViewById(R.id.tv_status);
        assertEquals("关闭", status.getText().toString());
        status.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_status_open).performClick();
        // The status popup switches the text from 关闭 to 正常. PackagePriceActivityTest shows
        // orderStatus "1" displayed as 关闭, and after saving here the server holds "0".
        assertEquals("正常", status.getText().toString());
        change.findViewById(R.id.tv_add).performClick();
        rule.idleUntil(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", serverPackage("52").get("orderStatus").getAsString());
    }

    @Test
    public void ownPackageIsEdited() {
        row(list, 1).findViewById(R.id.ll_draggable).performClick();
        Intent intent = shadowOf(packages).getNextStartedActivity();
        assertEquals(AddNewPackageActivity.class.getName(), intent.getComponent().getClassName());

        AddNewPackageActivity edit = Robolectric.buildActivity(AddNewPackageActivity.class, intent).setup().get();
        TextView price = edit.findViewById(R.id.ev_price);
        // The price loads asynchronously, so the test waits for the stored "300" before editing
        // it.
        rule.idleUntil(() -> "300".equals(price.getText().toString()));
        price.setText("");
        edit.findViewById(R.id.save_button).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        // An empty price is refused with a toast, and the editor stays open.
        assertFalse(edit.isFinishing());
        price.setText("280");
        edit.findViewById(R.id.save_button).performClick();
        rule.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the price as the string "280".
        assertEquals("280", serverPackage("51").get("price").getAsString());
    }

    @Test
    public void clinicWithoutTheServiceSeesTheEmptyPage() {
        // A different clinic id is set before the second activity is built, and it is the one this
        // activity reads.
        PrefUtil.put(app, "HOS_ID", "2009");
        HealthManageSettingActivity closed = Robolectric.buildActivity(HealthManageSettingActivity.class).setup().get();
        RecyclerView rows = closed.findViewById(R.id.recyclerView);
        // The adapter reports two items while its data is empty, so both rows are ones the adapter
        // adds itself, and row 1 holds tv_phone.
        rule.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(((BaseQuickAdapter) rows.getAdapter()).getData().isEmpty());
        assertTrue(row(rows, 1).findViewById(R.id.tv_phone) != null);
    }
}
