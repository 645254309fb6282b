package com.zalsanor.healthapp.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Live measuring on the state tab: the stand-in tonometer sends one result frame, the reading is uploaded, saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class StateTestFragmentTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @After
    public void clearMeter() {
        System.clearProperty("bluetooth.standin.meter");
        System.clearProperty("bluetooth.standin.frames");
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
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BlueToothLeService service = Robolectric.setupService(BlueToothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BlueToothLeService.class),
                new ComponentName(app, BlueToothLeService.class), service.onBind(null));
        PreferenceUtils.setPrefString(app, "Customer_ID", "C1002");
        PreferenceUtils.setPrefString(app, "Customer_Name", "张三");
        Intent intent = new Intent(app, DeviceFeedbackActivity.class)
                .putExtra("设备名", "血压").putExtra("ClientId", "C1002");
        DeviceFeedbackActivity activity = Robolectric.buildActivity(DeviceFeedbackActivity.class, intent).setup().get();

        ((Spinner) activity.findViewById(R.id._sp_device_name_bloodpress)).setSelection(1);
        rule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rule.idleUntil(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Tonometer");
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -50, new byte[0]);

        TextView systolic = activity.findViewById(R.id._tv_systolic_pressure);
        rule.idleUntil(() -> "120".equals(systolic.getText().toString()));
        assertEquals("82", ((TextView) activity.findViewById(R.id._tv_diastolic_pressure)).getText().toString());
        assertEquals("72", ((TextView) activity.findViewById(R.id._tv_heart_rate)).getText().toString());
        assertEquals(1, new HealthDataDao(activity).getCountByType("C1002", "2"));
    }
}
