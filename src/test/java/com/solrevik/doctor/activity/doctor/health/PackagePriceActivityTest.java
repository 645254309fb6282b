/*
 * Builds the price editor with a HealthPackager passed as a Parcelable in "common_model", with no
 * server involved. The test checks the shown price and status, checks that an empty price is
 * refused with a toast while the screen stays open, and checks that a filled price comes back with
 * RESULT_OK in the same extra, alongside the untouched duration.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.organization.HealthPackager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A package's price, duration and order status, edited and handed back in the "common_model" extra. */
@RunWith(RobolectricTestRunner.class)
public class PackagePriceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theEditedPriceGoesBackOnlyWhenFilledIn() throws InterruptedException {
        HealthPackager packager = new HealthPackager();
        packager.setPrice("300");
        packager.setDuration("30");
        packager.setOrderStatus("1");
        Intent intent = new Intent(app, PackagePriceActivity.class).putExtra("common_model", packager);
        PackagePriceActivity price = Robolectric.buildActivity(PackagePriceActivity.class, intent).setup().get();
        // orderStatus "1" is displayed as 关闭.
        assertEquals("关闭", ((TextView) price.findViewById(R.id.tv_status)).getText().toString());
        TextView evPrice = price.findViewById(R.id.ev_price);
        assertEquals("300", evPrice.getText().toString());

        evPrice.setText("");
        price.findViewById(R.id.save_button).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        // The refusal only shows a toast, and it sets no result and does not finish the screen.
        assertFalse(price.isFinishing());

        evPrice.setText("350");
        // The second save click comes at least 600 ms of real time after the first.
        Thread.sleep(600);
        price.findViewById(R.id.save_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(price).getResultCode());
        HealthPackager result = shadowOf(price).getResultIntent().getParcelableExtra("common_model");
        assertEquals("350", result.getPrice());
        // The duration was not edited, so "30" shows that untouched fields are handed back along
        // with the new price.
        assertEquals("30", result.getDuration());
    }
}
