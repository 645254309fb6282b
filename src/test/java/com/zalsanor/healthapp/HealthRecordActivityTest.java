package com.zalsanor.healthapp;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.R;
import com.zalsanor.healthapp.utils.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The client's report attachments from the web service; a deleted one leaves the list and the server. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /** Opens client C1001's records and waits until the given number of them are listed. */
    private HealthRecordActivity opened(int records) {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "Customer_ID", "C1001");
        HealthRecordActivity activity = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        rule.idleUntil(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() == records);
        return activity;
    }

    private static ListView list(HealthRecordActivity activity) {
        return (ListView) activity.findViewById(R.id._lv_health_data);
    }

    @Test
    public void listsAndDeletesAttachments() {
        HealthRecordActivity activity = opened(2);
        activity.setRemove(0);
        rule.idleUntil(() -> list(activity).getAdapter().getCount() == 1);
        opened(1);
    }

    /** Taps the record's row and returns the centre pixel of the picture the gallery then shows. */
    private int openPicture(HealthRecordActivity activity, int row) {
        ListView list = list(activity);
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_content).performClick();
        Intent[] gallery = new Intent[1];
        rule.idleUntil(() -> (gallery[0] = shadowOf(activity).getNextStartedActivity()) != null);
        GalleryActivity shown = Robolectric.buildActivity(GalleryActivity.class, gallery[0]).setup().get();
        ImageView picture = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        rule.idleUntil(() -> picture.getDrawable() != null);
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(32, 32);
    }

    @Test
    public void eachRecordTappedOpensItsOwnPicture() {
        HealthRecordActivity activity = opened(2);
        openPicture(activity, 0);
        // the second record (胸部CT) is ct.png, 0x6495ED all over
        assertEquals(0xFF6495ED, openPicture(activity, 1));
    }
}
