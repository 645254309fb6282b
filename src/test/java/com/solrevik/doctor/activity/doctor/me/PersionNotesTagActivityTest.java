/*
 * Checks that a custom tag typed on the tags screen is saved with the existing ones. The Me tab
 * passes the current tags as the tags extra; the screen loads the full tag list, a new tag is
 * entered through an input dialog, and saving writes the combined tags to the user's
 * personalCenters record, read back from the local server.
 */
package com.solrevik.doctor.activity.doctor.me;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.LocalServerRule;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's own tags, opened from the Me tab with the tags of the loaded info. */
@RunWith(RobolectricTestRunner.class)
public class PersionNotesTagActivityTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in inside the test itself, as this class has no Before method.
     */
    @Test
    public void aCustomTagIsSavedWithTheOthers() {
        PrefUtil.put(app, PrefKeys.CURRENT_USER, "1001");
        PrefUtil.put(app, PrefKeys.USER_TOKEN, "t");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        rule.idleUntil(() -> "全科".equals(((TextView) main.findViewById(R.id.fdsfsdfdsf)).getText().toString()));
        main.findViewById(R.id.zhengsuolayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("耐心、细致", intent.getStringExtra("tags"));

        PersionNotesTagActivity tags = Robolectric.buildActivity(PersionNotesTagActivity.class, intent).setup().get();
        // The full list holds three tags before the custom one; it fills after loading, so the
        // count is awaited.
        rule.idleUntil(() -> tags.allAdapter.getItemCount() == 3);
        // the last chip of the chosen tags opens the input for a custom tag
        RecyclerView chosen = tags.findViewById(R.id.selectRecyclerView);
        // Exact measure specs give the list a real 480 by 1600 size, so its rows are laid out and
        // the last chip's view holder exists.
        chosen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        chosen.layout(0, 0, 480, 1600);
        chosen.findViewHolderForAdapterPosition(tags.selectedAdapter.getItemCount() - 1).itemView
                .findViewById(R.id.checkbox).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.edit)).setText("专业");
        input.findViewById(R.id.conform).performClick();
        // The full list growing from three to four shows the typed tag joined it.
        rule.idleUntil(() -> tags.allAdapter.getItemCount() == 4);
        tags.findViewById(R.id.save_button).performClick();
        rule.idleUntil(tags::isFinishing);
        String saved = "";
        for (JsonObject record : rule.server().records("personalCenters")) {
            if ("1001".equals(record.get("userId").getAsString())) {
                saved = record.get("flagNum").getAsString();
            }
        }
        // The saved value is the new tag placed before the earlier tags, with nothing added
        // between them.
        assertEquals("专业耐心、细致", saved);
    }
}
