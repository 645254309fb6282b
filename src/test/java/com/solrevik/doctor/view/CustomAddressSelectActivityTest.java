/*
 * Sets up the address picker activity fresh before each test. turn sets a wheel's index directly.
 * confirm clicks the confirm button and reads the "addressContent" string from the activity's
 * result intent. One test checks the default selection; the other checks that turning the province
 * resets the district wheel.
 */
package com.solrevik.doctor.view;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The province/city/district wheels fill from the bundled data and return the chosen address. */
@RunWith(RobolectricTestRunner.class)
public class CustomAddressSelectActivityTest {
    private CustomAddressSelectActivity picker;

    @Before
    public void open() {
        picker = Robolectric.buildActivity(CustomAddressSelectActivity.class).setup().get();
    }

    private void turn(int wheelId, int item) {
        ((WheelView) picker.findViewById(wheelId)).setCurrentItem(item);
    }

    private String confirm() {
        picker.findViewById(R.id.btn_confirm).performClick();
        return shadowOf(picker).getResultIntent().getStringExtra("addressContent");
    }

    @Test
    public void confirmReturnsTheFirstProvincesFirstCityAndDistrict() {
        assertEquals("北京市-北京市-东城区", confirm());
    }

    @Test
    public void turningTheProvinceRefillsCitiesAndDistricts() {
        // The district is moved off index 0 first, so the assertion below shows that changing the
        // province put it back to 0.
        turn(R.id.id_district, 2);
        turn(R.id.id_province, 2);
        assertEquals(0, ((WheelView) picker.findViewById(R.id.id_district)).getCurrentItem());
        // Province 2, city 1 and district 2 select the address the final assertion expects from
        // the bundled data.
        turn(R.id.id_city, 1);
        turn(R.id.id_district, 2);
        assertEquals("广东省-深圳市-南山区", confirm());
    }
}
