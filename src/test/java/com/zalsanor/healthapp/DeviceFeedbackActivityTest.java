/*
 * Drives the device feedback screen for one client against the local server rule, checking both
 * the server's records and the local health table through HealthDataDao. Before each test, the
 * client preferences are set and the table is emptied, so local counts start at zero. open builds
 * the screen for a device name and makes a dao on it. Tests click the history tab and wait for
 * synced rows, or click the add tab and fill its form. They expect validation toasts for bad
 * values and, for good ones, a new local row and a server record.
 */
package com.zalsanor.healthapp;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.zalsanor.healthapp.db.dao.HealthDataDao;
import com.zalsanor.healthapp.javabean.HealthDataInfo;
import com.zalsanor.healthapp.db.HealthDataOpenHelper;
import com.zalsanor.healthapp.utils.DatabaseManager;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A device's screen as AddDeviceActivity opens it: history synced from the web service, manual records checked and uploaded (blood pressure and temperature use different methods). */
@RunWith(RobolectricTestRunner.class)
public class DeviceFeedbackActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private DeviceFeedbackActivity activity;
    private HealthDataDao dao;

    @Before
    public void currentClient() {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "Customer_ID", "C1001");
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "Customer_Name", "张三");
        // 本机健康库由 DatabaseManager 单例持有，跨测试留存：每个测试从空库开始
        new HealthDataDao(RuntimeEnvironment.getApplication());
        // A null where clause deletes every row of the table; closeDatabase pairs with the
        // openDatabase call on the same line above.
        DatabaseManager.getInstance().openDatabase().delete(HealthDataOpenHelper.TABLE, null, null);
        DatabaseManager.getInstance().closeDatabase();
    }

    private void open(String device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceFeedbackActivity.class)
                .putExtra("设备名", device).putExtra("ClientId", "C1001");
        activity = Robolectric.buildActivity(DeviceFeedbackActivity.class, intent).setup().get();
        // The dao reads the same database the screen writes to, so its counts reflect the screen's
        // saves and syncs.
        dao = new HealthDataDao(activity);
    }

    @Test
    public void historyStoresTheServerRecordsLocally() {
        open("血压");
        activity.findViewById(R.id._ll_history_report).performClick();
        // Rows are added until the local count reaches the server's (2 records).
        rule.idleUntil(() -> dao.getCountByType("C1001", "2") == 2);
        assertTrue(values("2").contains("收缩压-128,舒张压-82,心率-72"));
    }

    /**
     * Collects the stored value strings of one type for the current client, so assertions can look
     * for a whole labelled reading.
     */
    private List<String> values(String type) {
        List<String> values = new ArrayList<>();
        for (HealthDataInfo info : dao.findAllHealthData("C1001", type)) {
            values.add(info.getValue());
        }
        return values;
    }

    /**
     * Fills the three blood pressure fields and clicks save; the caller checks the toast or upload
     * that follows.
     */
    private void save(String sys, String dia, String pulse) {
        ((EditText) activity.findViewById(R.id._et_systolic_pressure)).setText(sys);
        ((EditText) activity.findViewById(R.id.et_diastolic_pressure)).setText(dia);
        ((EditText) activity.findViewById(R.id.et_heartbeat)).setText(pulse);
        activity.findViewById(R.id._btn_bloodpress_save).performClick();
    }

    @Test
    public void addRecordChecksTheValuesThenUploads() {
        open("血压");
        activity.findViewById(R.id._ll_add_report).performClick();
        // The add form appears only after the tab click is processed, so the test waits until its
        // save button exists.
        rule.idleUntil(() -> activity.findViewById(R.id._btn_bloodpress_save) != null);
        save("80", "120", "70");
        // Systolic 80 under diastolic 120 is refused before any upload.
        assertEquals("收缩压应大于舒张压", ShadowToast.getTextOfLatestToast());
        save("130", "85", "350");
        // With valid pressures, a pulse of 350 is refused with the heart-rate toast.
        assertEquals("请输入正确的心率值", ShadowToast.getTextOfLatestToast());
        // The count is taken before the valid save, so the wait below looks for exactly one new
        // row.
        int before = dao.getCountByType("C1001", "2");
        save("130", "85", "72");
        rule.idleUntil(() -> dao.getCountByType("C1001", "2") == before + 1);
        assertTrue(values("2").contains("收缩压-130,舒张压-85,心率-72"));
        // The server's advice for the upload is shown on the state tab.
        TextView advice = (TextView) activity.findViewById(R.id._tv_now_advice);
        rule.idleUntil(() -> "本次测量结果已记录，请按时复测。".contentEquals(advice.getText()));
        // 上传的记录回到历史同步（本机库清空后）：读数在同步读取的字段下，时间保留到分钟
        currentClient();
        activity.findViewById(R.id._ll_history_report).performClick();
        rule.idleUntil(() -> dao.getCountByType("C1001", "2") == 3);
        HealthDataInfo synced = dao.findAllHealthData("C1001", "2").stream()
                .filter(info -> info.getValue().equals("收缩压-130,舒张压-85,心率-72")).findFirst().get();
        // The actual time is the failure message; the pattern requires a date with hours and
        // minutes and no seconds.
        assertTrue(synced.getTestTime(), synced.getTestTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void lipidRecordKeepsEachValueUnderItsName() {
        open("血脂");
        activity.findViewById(R.id._ll_add_report).performClick();
        rule.idleUntil(() -> activity.findViewById(R.id._btn_xuezhi_save) != null);
        ((EditText) activity.findViewById(R.id._et_xuezhi_tc)).setText("5.1");
        ((EditText) activity.findViewById(R.id._et_xuezhi_tg)).setText("1.5");
        ((EditText) activity.findViewById(R.id._et_xuezhi_hdl_c)).setText("1.2");
        ((EditText) activity.findViewById(R.id._et_xuezhi_ldl_c)).setText("2.6");
        activity.findViewById(R.id._btn_xuezhi_save).performClick();
        // One lipid row is expected because the table was emptied before this test.
        rule.idleUntil(() -> dao.getCountByType("C1001", "0") == 1);
        assertTrue(values("0").contains("总胆固醇-5.1,甘油三酯-1.5,高密度脂蛋白胆固醇-1.2,低密度脂蛋白胆固醇-2.6"));
        // The uploaded server record must hold each lipid value under its own field; TC and TG are
        // checked.
        assertTrue(rule.server().records("healthRecords").stream().anyMatch(r -> r.has("TC") && "5.1".equals(r.get("TC").getAsString()) && "1.5".equals(r.get("TG").getAsString())));
    }

    @Test
    public void temperatureHistoryAndRecordUseTheirOwnMethods() {
        open("体温");
        activity.findViewById(R.id._ll_history_report).performClick();
        // Temperature history syncs a single record, stored under type "6".
        rule.idleUntil(() -> dao.getCountByType("C1001", "6") == 1);
        assertEquals("体温-36.6", dao.findAllHealthData("C1001", "6").get(0).getValue());

        activity.findViewById(R.id._ll_add_report).performClick();
        rule.idleUntil(() -> activity.findViewById(R.id._btn_tiwen_save) != null);
        EditText value = (EditText) activity.findViewById(R.id._et_tiwen_value);
        value.setText("46");
        activity.findViewById(R.id._btn_tiwen_save).performClick();
        // 46 is refused with the temperature toast and adds no row.
        assertEquals("请输入正确的体温", ShadowToast.getTextOfLatestToast());
        value.setText("36.9");
        activity.findViewById(R.id._btn_tiwen_save).performClick();
        // The accepted 36.9 becomes the second type "6" row, next to the synced one.
        rule.idleUntil(() -> dao.getCountByType("C1001", "6") == 2);
        assertTrue(values("6").contains("体温-36.9"));
        // The upload keeps the reading under a "temperature" field, separate from the blood
        // pressure and lipid fields.
        assertTrue(rule.server().records("healthRecords").stream().anyMatch(r -> r.has("temperature") && "36.9".equals(r.get("temperature").getAsString())));
    }
}
