/*
 * Robolectric test that writes four measurements through the DAO and checks its three queries.
 * findAllHealthData filters by client and type and returns oldest first, findTimeHealthData keeps
 * rows inside the bounds and returns newest first, and getCountByType counts rows per client and
 * type.
 */
package com.zalsanor.healthapp.db.dao;

import com.zalsanor.healthapp.javabean.HealthDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The local store of measurements: rows by client and type, oldest first, a time range newest first, counts. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataDaoTest {

    @Test
    public void storesAndFindsRowsByClientTypeAndTime() {
        HealthDataDao dao = new HealthDataDao(RuntimeEnvironment.getApplication());
        // The rows go in out of time order, and one row differs only by client while another
        // differs only by type, so filtering and sorting are each exercised.
        dao.addHealthData(new HealthDataInfo("C1", "2", "收缩压-130,舒张压-85,心率-70", "2026-12-02 08:30"));
        dao.addHealthData(new HealthDataInfo("C1", "2", "收缩压-120,舒张压-80,心率-72", "2026-12-01 08:30"));
        dao.addHealthData(new HealthDataInfo("C1", "4", "空腹血糖-5.6", "2026-12-01 07:00"));
        dao.addHealthData(new HealthDataInfo("C2", "2", "收缩压-140,舒张压-90,心率-80", "2026-12-01 09:00"));

        List<HealthDataInfo> all = dao.findAllHealthData("C1", "2");
        assertEquals(2, all.size());
        // The 12-01 row was added second yet comes back first, so the order follows the test time,
        // not the insertion order.
        assertEquals("2026-12-01 08:30", all.get(0).getTestTime());
        assertEquals("收缩压-130,舒张压-85,心率-70", all.get(1).getValue());

        List<HealthDataInfo> range = dao.findTimeHealthData("C1", "2", "2026-12-01 00:00", "2026-12-02 23:59");
        assertEquals("2026-12-02 08:30", range.get(0).getTestTime());
        // With a lower bound of 12-02 00:00 the 12-01 08:30 row falls out, which leaves one row.
        assertEquals(1, dao.findTimeHealthData("C1", "2", "2026-12-02 00:00", "2026-12-02 23:59").size());

        assertEquals(2, dao.getCountByType("C1", "2"));
        assertEquals(1, dao.getCountByType("C2", "2"));
        // A type with no rows gives a count of 0.
        assertEquals(0, dao.getCountByType("C1", "8"));
    }
}
