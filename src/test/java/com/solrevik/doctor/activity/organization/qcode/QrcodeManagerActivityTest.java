/*
 * Covers staff QR codes from work table menu 6. It checks the staff list loaded from the local
 * server, and saving one code to the album as an image named after the staff member. The save is
 * confirmed both by a toast and by the file on disk.
 */
package com.solrevik.doctor.activity.organization.qcode;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.OrgWorkMenu;
import com.solrevik.doctor.adapter.organization.QcodeListViewAdapter;
import com.solrevik.doctor.data.organization.DocQRCodeVo;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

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

/** Staff QR codes (work table menu 6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class QrcodeManagerActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void menuSixListsTheStaffQrCodes() throws Exception {
        Activity screen = OrgWorkMenu.open(rule, false, 6);
        assertTrue(screen instanceof QrcodeManagerActivity);
        rule.idleUntil(() -> OrgWorkMenu.shows(screen, "测试医生"));
    }

    @Test
    public void aStaffQrCodeIsSavedToTheAlbum() throws Exception {
        Application app = OrgWorkMenu.login(false);
        // Starting the screen directly after login skips the menu, so the Application returned by
        // login is at hand for granting permissions.
        QrcodeManagerActivity screen = OrgWorkMenu.start(new Intent(app, QrcodeManagerActivity.class));
        XRecyclerView list = screen.findViewById(R.id.erweima_listview);
        rule.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        DocQRCodeVo code = ((QcodeListViewAdapter) list.getAdapter()).getItem(0);
        // Saving writes to external storage, so the permission is granted before the click.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Measuring and laying out give the XRecyclerView bounds so it binds view holders. The
        // only item is found at recycler position 1, because one row precedes it there.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.save_button).performClick();
        rule.idleUntil(() -> "二维码已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is the album path plus the staff name plus ".jpg".
        assertTrue(new File(AppPathConfig.getAlbumPath() + "测试医生.jpg").exists());
    }
}
