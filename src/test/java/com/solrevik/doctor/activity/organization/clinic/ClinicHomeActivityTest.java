/*
 * Drives the clinic home screen and the screens it opens against the local test server, checking
 * the page preview, the apps on the clinic page and the advertisement banners. Each test logs in
 * through OrgWorkMenu, clicks a tile and picks up the started screen with next() or openBanners,
 * then waits with rule.idleUntil until the server's answer shows in views or fields. Several tests
 * change what the server stores, so the later checks read stored data, such as the banner list or
 * the clinicBanners records, not only the screen.
 */
package com.solrevik.doctor.activity.organization.clinic;

import android.app.Activity;
import android.content.Intent;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;
import com.solrevik.doctor.data.doctor.AppVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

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
        // Takes the next intent queued by the application's startActivity calls and starts that
        // screen, so each call must follow one click that started a screen.
        return OrgWorkMenu.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void menuElevenPreviewsThePageAndOpensTheClinicProfile() throws Exception {
        // The cast only holds if menu 11 lands on ClinicHomeActivity; anything else fails with
        // ClassCastException.
        ClinicHomeActivity home = (ClinicHomeActivity) OrgWorkMenu.open(rule, false, 11);
        // previewUrl is set asynchronously, so the test polls until it matches the address built
        // from the solrevik.server system property.
        rule.idleUntil(() -> (System.getProperty("solrevik.server") + "/clinic/2001.html").equals(home.previewUrl));
        home.mRightButton.performClick();
        // the page's address goes under the code's blanked extra name
        assertEquals(home.previewUrl, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(""));
        // layout1 opens the clinic profile; the address is checked only after hospitalName shows,
        // so both come from the loaded profile.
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
        // The right button is clicked once before the row is picked and once after; the save
        // counts as done only when the 修改成功 toast appears.
        settings.mRightButton.performClick();
        OrgWorkMenu.clickRow(settings, "预约挂号");
        settings.mRightButton.performClick();
        rule.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Finishing the edited screen and opening a fresh one makes the final check read setApps
        // from a new load, not from the list changed in memory.
        settings.finish();
        home.findViewById(R.id.layout3).performClick();
        ClinicSettingActivity reopened = (ClinicSettingActivity) next();
        rule.idleUntil(() -> reopened.setApps != null);
        // The app already on the page comes first and the one just added second.
        assertEquals("[在线咨询, 预约挂号]", names(reopened.setApps));
    }

    /**
     * Collects the app names and uses List.toString, giving the "[a, b]" form the assertions
     * compare; an empty list gives "[]".
     */
    private static String names(List<AppVo> apps) {
        List<String> names = new ArrayList<>();
        for (AppVo app : apps) names.add(app.getAppName());
        return names.toString();
    }

    @Test
    public void theChosenAppsComeBackInTheOrderSaved() throws Exception {
        // The order is saved straight to the server before any screen opens; URLEncoder encodes
        // the names and the comma for the query string, and the settings screen must show this
        // order, the reverse of the other test's result.
        OrgWorkMenu.server("/appserver/api/organization/workTable/clinicHomePage/saveOrUpdateApps.json?userId=1001&appName="
                + URLEncoder.encode("预约挂号,在线咨询", "UTF-8"));
        Activity home = OrgWorkMenu.open(rule, false, 11);
        home.findViewById(R.id.layout3).performClick();
        ClinicSettingActivity settings = (ClinicSettingActivity) next();
        rule.idleUntil(() -> settings.setApps != null);
        assertEquals("[预约挂号, 在线咨询]", names(settings.setApps));
    }

    @Test
    public void aBannerPictureIsUploadedAndTheBannerAdded() throws Exception {
        Activity home = OrgWorkMenu.open(rule, false, 11);
        home.findViewById(R.id.layout2).performClick();
        ClinicBannerActivity banners = (ClinicBannerActivity) next();
        // One banner exists before the add, which is why the list is reopened below expecting two.
        rule.idleUntil(() -> banners.adapter.getItemCount() == 1);
        banners.mAddBtn.performClick();
        ClinicBannerAddActivity add = (ClinicBannerAddActivity) next();
        // The temp file only supplies a path handed back as photo_path; nothing is written to it.
        java.io.File picture = java.io.File.createTempFile("banner", ".png");
        add.mAddBanner.performClick();
        // Clicking mAddBanner starts a picker; receiveResult hands its intent back with RESULT_OK
        // and the photo path, as the picker would.
        shadowOf(add).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("photo_path", picture.getPath()));
        rule.idleUntil(() -> add.imageUrl.startsWith("http://upyun.example/"));
        add.mSubmitBtn.performClick();
        rule.idleUntil(add::isFinishing);
        assertTrue(OrgWorkMenu.server("/appserver/api/organization/workTable/clinicHomePage/getAdvertisementList.json?userId=1001")
                .contains(add.imageUrl));
        // listed with the time it was added
        ClinicBannerActivity reopened = openBanners(2);
        // Recycler position 2 is the second banner, the new one, because position 0 holds the
        // preview.
        String created = ((android.widget.TextView) reopened.mRecyclerView.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.create_time)).getText().toString();
        // Only the date part is compared with today, so the time in create_time does not matter;
        // the text itself is the failure message.
        assertTrue(created, created.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    /**
     * Opens the banner list directly after logging in and returns once the adapter holds count
     * banners and the last row is laid out. Recycler positions run one ahead of adapter items, so
     * position count is the last banner; a nonzero height means callers can click views inside
     * that row.
     */
    private ClinicBannerActivity openBanners(int count) throws Exception {
        OrgWorkMenu.login(false);
        ClinicBannerActivity banners = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), ClinicBannerActivity.class));
        rule.idleUntil(() -> banners.adapter.getItemCount() == count);
        // the rows are laid out by the screen itself, under the banner preview
        rule.idleUntil(() -> banners.mRecyclerView.findViewHolderForAdapterPosition(count) != null
                && banners.mRecyclerView.findViewHolderForAdapterPosition(count).itemView.getHeight() > 0);
        return banners;
    }

    @Test
    public void theLastBannerIsDeletedAndTheAddScreenOpens() throws Exception {
        ClinicBannerActivity banners = openBanners(1);
        banners.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        rule.idleUntil(() -> "删除广告成功".equals(ShadowToast.getTextOfLatestToast()));
        // Removing the only banner then starts the add screen for a result.
        rule.idleUntil(() -> shadowOf(banners).peekNextStartedActivityForResult() != null);
        assertEquals(ClinicBannerAddActivity.class.getName(), shadowOf(banners).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the deleted banner is no longer listed
        assertEquals(0, banners.adapter.getItemCount());
        // 9001 is the id of the seeded banner, the one also edited and reordered in the other
        // tests.
        assertFalse(OrgWorkMenu.server("/appserver/api/organization/workTable/clinicHomePage/getAdvertisementList.json?userId=1001").contains("9001"));
    }

    @Test
    public void aBannersLinkIsCheckedAndSaved() throws Exception {
        ClinicBannerActivity banners = openBanners(1);
        banners.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edit).performClick();
        // The edit screen is started for a result, so its intent comes from the banner screen's
        // shadow, not the application queue.
        ClinicBannerAddActivity edit = OrgWorkMenu.start(shadowOf(banners).getNextStartedActivityForResult().intent);
        assertEquals(System.getProperty("solrevik.server") + "/ad/9001.html", edit.mLinkEv.getText().toString());
        String link = System.getProperty("solrevik.server") + "/appserver/api/smsdeal/querySmsCodeList.json";
        edit.mLinkEv.setText(link);
        edit.mRightButton.performClick();
        rule.idleUntil(edit::isFinishing);
        assertEquals(link, rule.server().records("clinicBanners").get(0).get("linkUrl").getAsString());
    }

    @Test
    public void bannersAreDraggedIntoANewOrderAndItIsSaved() throws Exception {
        // A second banner is added through the server at place 2, so there are two rows to swap.
        OrgWorkMenu.server("/appserver/api/organization/workTable/clinicHomePage/addAdvertisement.json?userId=1001&picUrl=&place=2");
        ClinicBannerActivity banners = openBanners(2);
        banners.mRightButton.performClick();
        assertEquals("保存排序", banners.mAddBtn.getText().toString());
        // onMove is called directly, as a drag would call it, moving recycler row 1 onto row 2;
        // the seeded banner 9001 then sits at adapter index 1.
        banners.wrappedAdapter.onMove(banners.mRecyclerView, banners.mRecyclerView.findViewHolderForAdapterPosition(1),
                banners.mRecyclerView.findViewHolderForAdapterPosition(2));
        assertEquals("9001", banners.adapter.getItem(1).getId());
        banners.mAddBtn.performClick();
        rule.idleUntil(() -> "排序成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加广告", banners.mAddBtn.getText().toString());
        assertEquals("9001", rule.server().records("clinicBanners").get(1).get("id").getAsString());
    }
}
