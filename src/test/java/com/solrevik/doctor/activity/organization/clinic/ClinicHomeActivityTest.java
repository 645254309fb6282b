package com.solrevik.doctor.activity.organization.clinic;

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

/** The clinic's home page (work table menu 11): profile and advertisement banners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ClinicHomeActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    private Activity next() throws Exception {
        return OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void menuElevenOpensTheClinicProfile() throws Exception {
        Activity home = OrgWorkMenu.open(rule, false, 11);
        home.findViewById(R.id.layout1).performClick();
        ClinicHomePageActivity page = (ClinicHomePageActivity) next();
        rule.idleUntil(() -> "测试机构".equals(page.hospitalName.getText().toString()));
        assertEquals("测试路1号", page.addressDetail.getText().toString());
    }

    @Test
    public void anAppIsAddedToTheClinicPage() throws Exception {
        Activity home = OrgWorkMenu.open(rule, false, 11);
        home.findViewById(R.id.layout3).performClick();
        ClinicSettingActivity settings = (ClinicSettingActivity) next();
        rule.idleUntil(() -> OrgWorkMenu.shows(settings, "预约挂号"));
        settings.mRightButton.performClick();
        OrgWorkMenu.clickRow(settings, "预约挂号");
        settings.mRightButton.performClick();
        rule.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(OrgWorkMenu.server("/appserver/api/organization/workTable/clinicHomePage/getSaveAndAllApp.json?userId=1001")
                .contains("\"appName\":\"在线咨询,预约挂号\""));
    }

    @Test
    public void aBannerPictureIsUploadedAndTheBannerAdded() throws Exception {
        Activity home = OrgWorkMenu.open(rule, false, 11);
        home.findViewById(R.id.layout2).performClick();
        ClinicBannerActivity banners = (ClinicBannerActivity) next();
        rule.idleUntil(() -> banners.adapter.getItemCount() == 1);
        banners.mAddBtn.performClick();
        ClinicBannerAddActivity add = (ClinicBannerAddActivity) next();
        java.io.File picture = java.io.File.createTempFile("banner", ".png");
        add.mAddBanner.performClick();
        shadowOf(add).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photo_path", picture.getPath()));
        rule.idleUntil(() -> add.imageUrl.startsWith("http://upyun.example/"));
        add.mSubmitBtn.performClick();
        rule.idleUntil(add::isFinishing);
        assertTrue(OrgWorkMenu.server("/appserver/api/organization/workTable/clinicHomePage/getAdvertisementList.json?userId=1001")
                .contains(add.imageUrl));
    }
}
