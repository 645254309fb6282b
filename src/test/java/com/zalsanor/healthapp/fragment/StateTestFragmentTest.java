/*
 * Robolectric tests that drive DeviceFeedbackActivity through a live measurement, with the
 * device's behaviour set by system properties before the screen is built. In the tonometer test
 * one result frame arrives through a bound BlueToothLeService after a legacy LE scan. In the lipid
 * tests an iGate bridge appears in a BluetoothLeScanner result, and the meter answers with the
 * reply text. Each test picks a device in the spinner, confirms the alert that follows, waits for
 * a scan callback, delivers a device and then waits with the rule's idleUntil for the outcome.
 * That outcome is checked on screen, in the local HealthDataDao store and among the server's
 * healthRecords.
 */
package com.zalsanor.healthapp.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.tortedex.bluetoothsdk.util.BlueToothLeService;
import com.zalsanor.healthapp.DeviceFeedbackActivity;
import com.zalsanor.healthapp.db.dao.HealthDataDao;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live measuring on the state tab: the stand-in tonometer sends one result frame, the reading is uploaded, saved and shown;
 * the blood-lipid meter behind iGate answers "GET" with text that is parsed after the 3 s wait.
 */
@RunWith(RobolectricTestRunner.class)
public class StateTestFragmentTest {
    /**
     * Supplies the local server that receives the uploads, and idleUntil, which the tests use to
     * wait for each condition.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @After
    public void clearMeter() {
        // System properties are global to the JVM, so they are cleared after each test; otherwise
        // one test's meter and reply would carry into the next.
        System.clearProperty("bluetooth.standin.meter");
        System.clearProperty("bluetooth.standin.frames");
        System.clearProperty("igate.standin.reply");
    }

    @Test
    public void tonometerReadingIsShownAndSaved() {
        // Frames only as the clock moves (16 ms apart), so the connecting dialog's endless spot animation lets idling end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        System.setProperty("bluetooth.standin.meter", "tonometer");
        // Result frame: systolic 0x78 = 120, diastolic 0x52 = 82, pulse 0x48 = 72.
        System.setProperty("bluetooth.standin.frames", "FDFDFC7852480D0A");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // BLE is declared as a system feature and the adapter is switched on, so the code under
        // test finds Bluetooth available.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BlueToothLeService service = Robolectric.setupService(BlueToothLeService.class);
        // Any bindService for BlueToothLeService is routed to the binder of the service built
        // above, so the screen talks to that instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BlueToothLeService.class),
                new ComponentName(app, BlueToothLeService.class), service.onBind(null));
        // The client id and name go into preferences as well as into the intent extras.
        PreferenceUtils.setPrefString(app, "Customer_ID", "C1002");
        PreferenceUtils.setPrefString(app, "Customer_Name", "张三");
        Intent intent = new Intent(app, DeviceFeedbackActivity.class)
                .putExtra("设备名", "血压").putExtra("ClientId", "C1002");
        DeviceFeedbackActivity activity = Robolectric.buildActivity(DeviceFeedbackActivity.class, intent).setup().get();

        ((Spinner) activity.findViewById(R.id._sp_device_name_bloodpress)).setSelection(1);
        // Selecting spinner entry 1 raises an alert, and the test waits for it and presses its
        // positive button to go on.
        rule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // No device can be reported until the screen has registered a legacy LE scan callback, so
        // the test waits for one.
        rule.idleUntil(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Tonometer");
        // The device is reported with RSSI -50 and an empty scan record, so only the device and
        // its name carry information.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -50, new byte[0]);

        TextView systolic = activity.findViewById(R.id._tv_systolic_pressure);
        // The systolic field turning to 120 signals that the frame was handled; the diastolic and
        // heart-rate fields are then read directly.
        rule.idleUntil(() -> "120".equals(systolic.getText().toString()));
        assertEquals("82", ((TextView) activity.findViewById(R.id._tv_diastolic_pressure)).getText().toString());
        assertEquals("72", ((TextView) activity.findViewById(R.id._tv_heart_rate)).getText().toString());
        // One local row of type 2 is expected, which is the type that holds blood-pressure strings
        // in HealthDataDaoTest.
        assertEquals(1, new HealthDataDao(activity).getCountByType("C1002", "2"));
    }

    /** Opens the lipid screen of the client, chooses the meter and lets an iGate bridge advertise; returns the connecting dialog. */
    private DeviceFeedbackActivity measureLipids(String clientId, String reply) {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The iGate device answers each sendData with this text, so it must be set before the
        // screen talks to the meter.
        System.setProperty("igate.standin.reply", reply);
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        PreferenceUtils.setPrefString(app, "Customer_ID", clientId);
        PreferenceUtils.setPrefString(app, "Customer_Name", "张三");
        Intent intent = new Intent(app, DeviceFeedbackActivity.class)
                .putExtra("设备名", "血脂").putExtra("ClientId", clientId);
        DeviceFeedbackActivity activity = Robolectric.buildActivity(DeviceFeedbackActivity.class, intent).setup().get();

        ((Spinner) activity.findViewById(R.id._sp_device_name_xuezhi)).setSelection(1);
        rule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This flow scans with BluetoothLeScanner and not the adapter's legacy callback, so the
        // wait watches the scanner's callbacks.
        rule.idleUntil(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // Advertising data: one complete list of 128-bit service UUIDs (0x07) holding iGate's UUID, little endian.
        byte[] record = {17, 0x07, 0x31, (byte) 0xF6, (byte) 0x80, 0x3B, (byte) 0xE9, (byte) 0xE2, 0x1F, (byte) 0x84,
                (byte) 0xA9, (byte) 0xB7, 0x1F, 0x40, 0x0A, 0x2C, 0x4D, (byte) 0xC1};
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // The record's first byte, 17, is the AD length: the type byte 0x07 plus the 16 UUID
        // bytes. The result carries RSSI -50 and timestamp 0.
        callback.onScanResult(0, new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0));
        // Returns right after the scan result, before any reply has been handled, so callers wait
        // on the screen or the dialog themselves.
        return activity;
    }

    @Test
    public void lipidMeterTextIsParsedUploadedAndShown() {
        // Values in the order the parser's piece indexes read them (1 TG, 2 HDL, 3 TC, 5 LDL).
        DeviceFeedbackActivity activity = measureLipids("C1003",
                "<ID:0001 TRIG:1.50 HDL:1.20 CHOL:4.52 TC/HDL:3.77 LDL:2.60>");
        TextView tc = activity.findViewById(R.id.tv_xuezhi_tc);
        // The TC field reading 4.52 marks the parsed result; the other fields are then read
        // directly.
        rule.idleUntil(() -> "4.52".equals(tc.getText().toString()));
        assertEquals("1.50", ((TextView) activity.findViewById(R.id.tv_xuezhi_tg)).getText().toString());
        assertEquals("1.20", ((TextView) activity.findViewById(R.id.tv_xuezhi_hdl_c)).getText().toString());
        assertEquals("2.60", ((TextView) activity.findViewById(R.id.tv_xuezhi_ldl_c)).getText().toString());
        // each value with its name beside it
        StringBuilder named = new StringBuilder();
        for (int id : new int[]{R.id.tv_xuezhi_tc, R.id.tv_xuezhi_tg, R.id.tv_xuezhi_hdl_c, R.id.tv_xuezhi_ldl_c}) {
            // Each value view is taken to sit in a row whose first child is its label and whose
            // second child is the value itself.
            ViewGroup row = (ViewGroup) activity.findViewById(id).getParent();
            named.append(((TextView) row.getChildAt(0)).getText()).append(((TextView) row.getChildAt(1)).getText()).append(' ');
        }
        // Each label ends in a full-width colon, so label and value join with no space; the
        // trailing spaces come from the loop.
        assertEquals("总胆固醇 TC（mmol/L）：4.52 甘油三酯 TG（mmol/L）：1.50 高密度脂蛋白胆固醇 HDL-C（mmol/L）：1.20 "
                + "低密度脂蛋白胆固醇 LDL-C（mmol/L）：2.60 ", named.toString());
        // The server must hold a healthRecords entry for C1003 whose TC is the string 4.52.
        assertTrue(rule.server().records("healthRecords").stream().anyMatch(r -> "C1003".equals(r.get("CLIENT_ID").getAsString()) && "4.52".equals(r.get("TC").getAsString())));
        // The lipid result is stored locally under type 0.
        assertEquals(1, new HealthDataDao(activity).getCountByType("C1003", "0"));
    }

    @Test
    public void incompleteLipidTextIsNotUploaded() {
        // This reply has three space-separated pieces where the full one has six, so the later
        // pieces the parser reads are absent.
        DeviceFeedbackActivity activity = measureLipids("C1004", "<ID:0001 CHOL:4.52 HDL:1.20>");
        android.app.Dialog connecting = ShadowDialog.getLatestDialog();
        // With no value ever shown there is nothing to wait for on the fields, so the wait ends
        // when the connecting dialog closes.
        rule.idleUntil(() -> !connecting.isShowing());
        assertEquals("--", ((TextView) activity.findViewById(R.id.tv_xuezhi_tc)).getText().toString());
        // An incomplete reading leaves the placeholder on screen and is neither uploaded nor saved
        // locally.
        assertTrue(rule.server().records("healthRecords").stream().noneMatch(r -> "C1004".equals(r.get("CLIENT_ID").getAsString())));
        assertEquals(0, new HealthDataDao(activity).getCountByType("C1004", "0"));
    }
}
