/*
 * Static screen and drawing helpers that hold no state. Pixel sizes and orientation come from
 * DeviceInfo, and dp conversion uses the system display density, so it needs no Context. Two
 * styling helpers build a 1 dp border Paint and give a TextView a horizontal gradient and the
 * Digiface.ttf font.
 */
package com.solrevik.common.util.density;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.widget.TextView;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.system.DeviceInfo;
import com.solrevik.doctor.R;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimen by name at runtime and converts it to
        // pixels.
        result = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        Log.v("dbw", "Status height:" + result);
        return result;
    }

    /**
     * 生成 Paint（默认颜色为 back_interept 背景色）
     *
     * @param context
     * @return
     */
    public static Paint createBorderPaint(Context context) {
        Paint border = new Paint();
        // The stroke is 1 dp, for example 3 px at density 3.
        border.setStrokeWidth(dpToPx(1));
        border.setColor(ResourceUtils.getColorCompat(context, R.color.back_interept));
        border.setAntiAlias(true);
        return border;
    }

    /**
     * 字体 Typeface 变色
     *
     * @param tv
     */
    public static void applyDigitalGradient(TextView tv) {
        TextPaint paint = tv.getPaint();
        // The gradient spans the view's current width, so call this after layout: before layout
        // getWidth returns 0. Beyond that width the end colour is clamped.
        float width = tv.getWidth();
        Shader shader = new LinearGradient(0, 0, width, 0, new int[]{0xff2cacff,
                        0xff4cc7ff},
                null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Creates the Typeface from the asset again on every call.
        Typeface typeFace = Typeface.createFromAsset(tv.getContext().getAssets(), "Digiface.ttf");
        tv.setTypeface(typeFace);
    }

    public static int getScreenWidth(Context context) {
        // Returns the device height when isTablet reports true, otherwise the device width.
        return ScreenUtils.isTablet(context) ? ScreenUtils.getDeviceHeight(context) : ScreenUtils.getDeviceWidth(context);
    }


    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getDeviceWidth(Context context) {
        return DeviceInfo.getScreenWidth(context);
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getDeviceHeight(Context context) {
        return DeviceInfo.getScreenHeight(context);
    }

    /**
     * 是否为平板
     *
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        // Here "tablet" means that DeviceInfo reports landscape orientation.
        return DeviceInfo.isLandscape(context);
    }


    public static int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel. For example, 1 dp
        // at density 2.625 gives 3.125 and then 3.
        return (int) (dp * scale + 0.5f);
    }
}
