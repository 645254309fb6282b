/*
 * Drives the family-doctor signing screens under Robolectric against the local server held by the
 * rule. Each test builds one activity, waits through rule.idleUntil until the server's answer
 * shows in a view, and then checks labels, or clicks and checks what follows. AppConfig.userId is
 * static and outlives a test, so the tests that need doctor 1001 set it before building. Views are
 * reached by id, or by child position inside the ViewPager's pages.
 */
package com.solrevik.doctor.activity.secondpage;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.thirdpage.ApprovalAllActivity;
import com.solrevik.doctor.activity.thirdpage.SignApplicationInfo;
import com.solrevik.doctor.activity.thirdpage.SignFamilyInfoActivity;
import com.solrevik.doctor.adapter.SignPatientAdapter;
import com.solrevik.doctor.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Family-doctor signing: the doctor's signing card and signed list, agreeing to one application, the bulk approval list and the signer's family. */
@RunWith(RobolectricTestRunner.class)
public class SignManagerActivityTest {
    /**
     * A fresh rule for each test, so the server behind the requests starts from the same data
     * every time.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void showsTheSigningDoctor() {
        // Set before the activity is built, because the screen loads this doctor's card as soon as
        // setup() runs.
        AppConfig.userId = 1001;
        SignManagerActivity sign = Robolectric.buildActivity(SignManagerActivity.class).setup().get();
        TextView name = (TextView) sign.findViewById(R.id.sign_doctor_name);
        // The name stays empty until the answer arrives, so a non-empty name shows the card has
        // been filled.
        rule.idleUntil(() -> name.getText().length() > 0);
        assertEquals("测试医生", name.getText().toString());
        assertEquals("主治医师", ((TextView) sign.findViewById(R.id.sign_doctor_title)).getText().toString());
        assertEquals("全科", ((TextView) sign.findViewById(R.id.sign_keshi_name)).getText().toString());
        assertEquals("测试机构", ((TextView) sign.findViewById(R.id.sign_hostpital_name)).getText().toString());
        // 页签各写着它所列的内容，点签约患者列出签约的患者
        assertEquals("医生信息", ((TextView) sign.findViewById(R.id.text1)).getText().toString());
        assertEquals("签约统计", ((TextView) sign.findViewById(R.id.text3)).getText().toString());
        TextView patientsTab = (TextView) sign.findViewById(R.id.text2);
        assertEquals("签约患者", patientsTab.getText().toString());
        // The pager holds one page per tab, so tab index and child index match: the patients tab
        // is child 1.
        ViewPager pager = (ViewPager) sign.findViewById(R.id.vPager);
        patientsTab.performClick();
        ViewGroup signed = (ViewGroup) pager.getChildAt(1);
        // Two rows are expected from the server; waiting on the count keeps the next read from
        // seeing a half-built page.
        rule.idleUntil(() -> signed.getChildCount() == 2);
        // Each row joins the patient's name and the signing status with two spaces.
        assertEquals("张三  待审核", ((TextView) signed.getChildAt(0)).getText().toString());
    }

    @Test
    public void agreesToAnApplication() {
        // The application to open is chosen by the SignedId extra, a long.
        Intent intent = new Intent().putExtra("SignedId", 8501L);
        SignApplicationInfo info = Robolectric.buildActivity(SignApplicationInfo.class, intent).setup().get();
        TextView name = (TextView) info.findViewById(R.id.name);
        // Clicking before the name arrives could act on an application that is not loaded yet, so
        // wait for it first.
        rule.idleUntil(() -> "张三".equals(name.getText().toString()));
        info.findViewById(R.id.bt_agree_sign).performClick();
        // Agreeing answers with a toast that begins with the current-status prefix; only the
        // prefix is checked, not the new status.
        rule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("当前状态为："));
    }

    @Test
    public void bulkApprovalListsTheApplicationsAndChecksThemAll() {
        AppConfig.userId = 1001;
        ApprovalAllActivity approval = Robolectric.buildActivity(ApprovalAllActivity.class).setup().get();
        ListView list = (ListView) approval.findViewById(R.id.lv_personal_item_info);
        // The adapter is set only once the list arrives, so the null check comes before the count
        // of two.
        rule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The select-all row checks every item, and its checked icon becomes visible.
        approval.findViewById(R.id.rl_check).performClick();
        SignPatientAdapter adapter = (SignPatientAdapter) list.getAdapter();
        assertEquals(true, adapter.getCheckStates().get(0) && adapter.getCheckStates().get(1));
        assertEquals(View.VISIBLE, approval.findViewById(R.id.iv_checkbox_checked).getVisibility());
        // Clicking one row unchecks it, and the header then switches to its unchecked icon. Here
        // item 1 goes false while item 0 stays checked.
        list.performItemClick(null, 1, 1);
        assertEquals(false, adapter.getCheckStates().get(1));
        assertEquals(View.VISIBLE, approval.findViewById(R.id.iv_checkbox_unchecked).getVisibility());
    }

    @Test
    public void familyMemberOpensThePatientPage() {
        // Built with no extras, so the family list starts empty.
        SignFamilyInfoActivity family = Robolectric.buildActivity(SignFamilyInfoActivity.class).setup().get();
        ListView list = (ListView) family.findViewById(R.id.lv_sign_family_info);
        assertEquals(0, list.getAdapter().getCount());
        // Even with an empty adapter, a click at position 0 must start ViewPatientActivity, as the
        // next started intent shows.
        list.performItemClick(null, 0, 0);
        assertEquals(ViewPatientActivity.class.getName(),
                shadowOf(family).getNextStartedActivity().getComponent().getClassName());
    }
}
