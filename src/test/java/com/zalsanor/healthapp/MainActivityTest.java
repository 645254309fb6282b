package com.zalsanor.healthapp;

import android.widget.GridView;
import android.widget.TextView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The health home: the person's profile is fetched and shown, the function grid filled from the web service. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    @Test
    public void showsProfileAndFunctions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        rule.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2);
        assertEquals("张三的健康数据", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
    }
}
