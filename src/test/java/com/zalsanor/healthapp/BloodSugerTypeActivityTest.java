package com.zalsanor.healthapp;

import com.solrevik.doctor.R;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The blood sugar type picker saves the chosen type and closes. */
@RunWith(RobolectricTestRunner.class)
public class BloodSugerTypeActivityTest {
    @Test
    public void sureSavesTheChosenType() {
        BloodSugerTypeActivity activity = Robolectric.buildActivity(BloodSugerTypeActivity.class).setup().get();
        activity.findViewById(R.id._tv_bloodsuger_sure).performClick();
        assertEquals("空腹血糖", PreferenceUtils.getPrefString(activity, "血糖类型", ""));
        assertTrue(activity.isFinishing());
    }
}
