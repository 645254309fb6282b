/*
 * Feeds hex frames to BlueToothUtil.displayData for several meter kinds and checks the values it
 * puts under btData.deviceData. reading returns that deviceData object, or null when btData is
 * empty. The tonometer test reads a cuff-pressure frame and then a result frame. The weight scale
 * test also checks that a wrong checksum gives an error message and an empty btData.
 */
package com.tortedex.bluetoothsdk.util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Meter readings parsed from the frames the devices send (EXTRA_DATA, hex). */
@RunWith(RobolectricTestRunner.class)
public class BlueToothUtilTest {

    private static JSONObject reading(String kind, String frame) throws Exception {
        JSONObject btData = BlueToothUtil.displayData(kind, frame, new BlueToothCharacteristicType(), null).getJSONObject("btData");
        // An empty btData means the frame produced nothing. The null returned then makes a later
        // getString fail with a NullPointerException rather than a missing-key error.
        return btData.length() == 0 ? null : btData.getJSONObject("deviceData");
    }

    @Test
    public void tonometerGivesCuffPressureThenTheResult() throws Exception {
        assertEquals("180", reading("tonometer", "FDFDFB00B40D0A").getString("curValue"));
        JSONObject result = reading("tonometer", "FDFDFC7850480D0A");
        assertEquals("120", result.getString("SYSValue"));
        assertEquals("80", result.getString("DIAValue"));
        assertEquals("72", result.getString("PULValue"));
    }

    @Test
    public void weightScaleChecksTheFrameSum() throws Exception {
        // AA55, length 4, command 0x10, 0x02A9 = 68.1 kg, checksum 04+10+02+A9 = BF
        assertEquals("68.1", reading("weightScale", "AA55041002A900BF").getString("weightValue"));
        // This frame differs from the accepted one only in its last byte, BE instead of the BF
        // sum, so the checksum check must reject it.
        JSONObject bad = BlueToothUtil.displayData("weightScale", "AA55041002A900BE", new BlueToothCharacteristicType(), null);
        assertEquals("校验错误", bad.getString("msg"));
        assertEquals(0, bad.getJSONObject("btData").length());
    }

    @Test
    public void glucometerAndOximeterReadings() throws Exception {
        assertEquals("5.6", reading("glucometer", "5A0B051A0C0208000000380000").getString("gluValue"));
        JSONObject oxygen = reading("oximeter", "816246");
        assertEquals("98", oxygen.getString("oxygenValue"));
        assertEquals("70", oxygen.getString("PRValue"));
        // A two-byte oximeter frame, one byte shorter than the accepted one, still yields a btData
        // object but without deviceData.
        assertFalse(BlueToothUtil.displayData("oximeter", "0162", new BlueToothCharacteristicType(), null)
                .getJSONObject("btData").has("deviceData"));
    }
}
