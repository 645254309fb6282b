/*
 * Robolectric tests of the staff management screen, opened as work table menu 5 and checked
 * against the local server's data. They load the staff list and its counters, and follow a staff
 * row to its detail, where the QR code is saved and the association cancelled. They also follow a
 * pending application to its approval. The list sees changes made in a detail or apply screen only
 * after an explicit onRefresh, so each test calls it before checking the counters.
 */
package com.solrevik.doctor.activity.organization.medicalmanage;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff management (work table menu 5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MedicalManageActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuFiveListsTheStaffWithTheirCounts() throws Exception {
        MedicalManageActivity screen = (MedicalManageActivity) OrgWorkMenu.open(rule, false, 5);
        rule.idleUntil(() -> OrgWorkMenu.shows(screen, "李护士"));
        assertTrue(OrgWorkMenu.shows(screen, "测试医生"));
        // The server's starting data holds one pending application, shown in the apply counter.
        assertEquals("1", screen.mApplyNumberTv.getText().toString());
    }

    @Test
    public void aStaffRowOpensTheMembersDetailWhereTheAssociationIsCancelled() throws Exception {
        MedicalManageActivity screen = (MedicalManageActivity) OrgWorkMenu.open(rule, false, 5);
        rule.idleUntil(() -> OrgWorkMenu.shows(screen, "李护士"));
        // The row's start is read from the application's shadow rather than from the list
        // activity.
        OrgWorkMenu.clickRow(screen, "李护士");
        MedicalDetailActivity detail = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The detail fills in asynchronously; the phone text appearing shows that the member's
        // data has arrived.
        rule.idleUntil(() -> "13800000003".equals(detail.mPhoneTv.getText().toString()));
        assertEquals("护理部", detail.mDepartmentTv.getText().toString());
        // the member's QR code, served by the server, is saved to the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.mQrCodeIv.performClick();
        // Tapping the QR image opens a dialog whose button carries the save-to-album label.
        android.widget.TextView save = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button);
        assertEquals("保存到相册", save.getText().toString());
        save.performClick();
        rule.idleUntil(() -> "二维码已保存到相册".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        Thread.sleep(600); // the buttons take one tap per 500 ms
        detail.mRightButton.performClick();
        // Cancelling asks for confirmation. The dialog's conform button carries it out, after
        // which the detail's result code is RESULT_OK.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        rule.idleUntil(() -> "已取消关联".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // 取消关联后她不再是机构的医护，护士数随之变化
        screen.onRefresh();
        // The nurse counter reaching 0 shows that the server no longer counts her.
        rule.idleUntil(() -> "0".equals(screen.mNurseNumberTv.getText().toString()));
        assertFalse(OrgWorkMenu.shows(screen, "李护士"));
    }

    @Test
    public void anApprovedApplicationJoinsTheStaffAndItsDetailOffersNoCancel() throws Exception {
        MedicalManageActivity screen = (MedicalManageActivity) OrgWorkMenu.open(rule, false, 5);
        // The apply counter's layout opens the list of pending applications.
        screen.mApplyLayout.performClick();
        MedicalApplyActivity applies = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        rule.idleUntil(() -> OrgWorkMenu.shows(applies, "申请医生"));
        OrgWorkMenu.clickRow(applies, "申请医生");
        MedicalDetailActivity detail = OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        rule.idleUntil(() -> "13800000004".equals(detail.mPhoneTv.getText().toString()));
        // A detail opened from an application has its right (cancel) button gone.
        assertEquals(android.view.View.GONE, detail.mRightButton.getVisibility());
        // Approval is done with the application list's apply button, not from the detail.
        applies.findViewById(R.id.apply).performClick();
        rule.idleUntil(() -> "关联成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // 申请列表只留待审核的；申请人成了机构的医护，计数随之变化
        rule.idleUntil(() -> !OrgWorkMenu.shows(applies, "申请医生"));
        screen.onRefresh();
        rule.idleUntil(() -> OrgWorkMenu.shows(screen, "申请医生"));
        // After approval the counters read two doctors and zero pending applications.
        assertEquals("2", screen.mDoctorNumberTv.getText().toString());
        assertEquals("0", screen.mApplyNumberTv.getText().toString());
    }
}
