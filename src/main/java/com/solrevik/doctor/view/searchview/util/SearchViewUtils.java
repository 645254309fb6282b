/*
 * Returns the height in pixels of the activity's default display, read through a fresh
 * DisplayMetrics.
 */
package com.solrevik.doctor.view.searchview.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class SearchViewUtils {

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
