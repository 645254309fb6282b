/*
 * A Robolectric test of the cloud clinic application screen, started directly for user 1002. It
 * fills in the name and phone and picks a district from a dialog. It then takes the address from
 * the map screen, whose location and nearby place come from StandInData. Submitting is refused
 * until a licence photo is present, so the test adds one and submits again. The stored
 * qualification is then read back from the local server to check the address and the uploaded
 * picture's address.
 */
package com.solrevik.doctor.activity.organization.myclinit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.baidu.mapapi.StandInData;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaiduMapActivity;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud clinic application (OpenCloudClinicActivity): region, address from the map, licence photo, sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CliitIApplyActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Returns the next activity started through the application, where the screen's starts are
     * recorded.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anApplicationIsSentWithTheAddressPickedOnTheMap() throws Exception {
        OrgWorkMenu.login(false);
        // The current user is switched to 1002 after login, so the application is filed under that
        // id.
        com.solrevik.common.util.file.PrefUtil.put(RuntimeEnvironment.getApplication(), com.solrevik.common.util.user.PrefKeys.CURRENT_USER, "1002");
        // Location permission is granted before the map screen starts, so that it can use the
        // given location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Sets a location and a single nearby place, with the clinic's name and address.
        StandInData.set("{\"location\": {\"latitude\": 39.915, \"longitude\": 116.404, \"radius\": 30},"
                + " \"pois\": [{\"name\": \"测试诊所\", \"address\": \"东城区测试路1号\", \"latitude\": 39.9151, \"longitude\": 116.4041}]}");
        CliitIApplyActivity apply = OrgWorkMenu.start(new Intent(RuntimeEnvironment.getApplication(), CliitIApplyActivity.class));
        apply.mName.setText("测试诊所");
        apply.mZhuye.setText("010-12345678");

        apply.mAddressOne.performClick();
        rule.idleUntil(() -> apply.districtPicker != null && apply.districtPicker.isShowing());
        Dialog picker = apply.districtPicker;
        // Confirming the dialog with its current choice fills the first address field.
        OrgWorkMenu.find(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("东城区", apply.mAddressOne.getText().toString());

        apply.mAddress.performClick();
        Intent mapIntent = next();
        BaiduMapActivity map = OrgWorkMenu.start(mapIntent);
        rule.idleUntil(() -> OrgWorkMenu.shows(map, "东城区测试路1号"));
        ((android.view.View) OrgWorkMenu.find(map.getWindow().getDecorView(), "东城区测试路1号").getParent()).performClick();
        assertTrue(map.isFinishing());
        // the coordinates are the picked place's, not the map centre's
        assertEquals(39.9151, shadowOf(map).getResultIntent().getDoubleExtra("service_weidu_address", 0), 1e-9);
        // The map's result is handed back by hand to fill the address field.
        shadowOf(apply).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("东城区测试路1号", apply.mAddress.getText().toString());

        // Submitting before any photo has been added is refused with a toast.
        apply.mRightButton.performClick();
        assertEquals("请至少上传一张执业许可证照片", ShadowToast.getTextOfLatestToast());

        // The first grid cell starts the photo picker. Its result carries the path of an empty
        // temporary jpg.
        apply.mGridView1.performItemClick(apply.mGridView1.getChildAt(0), 0, 0);
        shadowOf(apply).receiveResult(next(), Activity.RESULT_OK,
                new Intent().putExtra("photo_path", File.createTempFile("licence", ".jpg").getPath()));
        // The test waits for the grid to be enabled again after the photo is handed over, and only
        // then submits.
        rule.idleUntil(() -> apply.mGridView1.isEnabled());
        apply.mRightButton.performClick();
        rule.idleUntil(apply::isFinishing);
        String stored = OrgWorkMenu.server("/appserver/api/organization/workTable/clinicHomePage/getCloudClinicQualification.json?userId=1002");
        assertTrue(stored, stored.contains("\"hosAddress\":\"东城区测试路1号\""));
        // licensePic1 holds the uploaded file's address, under the upload host's prefix.
        assertTrue(stored, stored.contains("\"licensePic1\":\"http://upyun.example/"));
    }
}
