package com.solrevik.doctor.activity.doctor.patientmanage;

import android.app.Application;
import android.widget.TextView;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.recyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Choosing the recipients of a free message, as the message page opens the picker: the clinic's patients, select all. */
@RunWith(RobolectricTestRunner.class)
public class FreeMessageSelectPatientActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void allOfTheClinicsPatientsCanBeSelected() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        PrefUtil.put(app, "HOS_ID", "2001");
        FreeMessageSelectPatientActivity select = Robolectric.buildActivity(FreeMessageSelectPatientActivity.class).setup().get();
        rule.idleUntil(() -> "全部患者(1)".equals(((TextView) select.findViewById(R.id.all_title)).getText().toString()));
        assertEquals(1, ((XRecyclerView) select.findViewById(R.id.XRecyclerView)).getAdapter().getItemCount());
        select.image.performClick();
        assertEquals("1", ((TextView) select.findViewById(R.id.number)).getText().toString());
    }
}
