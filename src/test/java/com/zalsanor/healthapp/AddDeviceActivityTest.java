/*
 * Before each test, stores a client id and name in preferences and builds the device activity,
 * whose grid lists the devices. Clicking position 0 must start DeviceFeedbackActivity with the
 * device name and client id as extras. Clicking position 1 opens a height dialog. Its positive
 * button saves the height under a key made of the client id followed by the height word, then
 * starts the weight screen. The last test stores a Latin name and checks the header text.
 */
package com.zalsanor.healthapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device grid of the current client: a device opens its screen; the scale first asks for the height. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {
    private AddDeviceActivity activity;
    private GridView grid;

    @Before
    public void open() {
        // Both preferences are written before the activity is built; the started intent later
        // carries this client id.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "Customer_ID", "C1001");
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "Customer_Name", "张三");
        activity = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id._gv_device);
    }

    @Test
    public void bloodPressureOpensItsScreen() {
        // The grid holds nine device entries for this client.
        assertEquals(9, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceFeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("血压", next.getStringExtra("设备名"));
        assertEquals("C1001", next.getStringExtra("ClientId"));
    }

    @Test
    public void scaleAsksForTheHeightFirst() {
        grid.performItemClick(null, 1, 1);
        // Robolectric keeps the most recently shown dialog, and shadowOf(dialog).getView() returns
        // the view set on it, here the height input.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("172");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs any work posted by the click before the preference and the
        // started intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("172", PreferenceUtils.getPrefString(activity, "C1001身高", ""));
        assertEquals("体重", shadowOf(activity).getNextStartedActivity().getStringExtra("设备名"));
    }

    @Test
    public void aLatinNameStillOpensTheGrid() {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "Customer_Name", "Tom");
        AddDeviceActivity other = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        // For this name, the header shows the stored name without its first letter.
        assertEquals("om", ((TextView) other.findViewById(R.id._iv_head_tv)).getText().toString());
    }
}
