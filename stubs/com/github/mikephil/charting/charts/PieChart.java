/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.charts.PieChart: the data set's slices,
 * clockwise from the top in its colours, each with its label and value (or percent of the whole);
 * the other pie settings change nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean percent;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas, float density) {
        PieDataSet set = mData.getDataSets().get(0);
        float total = 0;
        for (PieEntry e : set.getValues()) total += e.getY();
        float radius = Math.min(getWidth(), getHeight()) / 2f - 8 * density, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // Slices always start at the top (270 degrees), because setRotationAngle is ignored here,
        // unlike MPAndroidChart, where it moves the start.
        float start = 270;
        for (int i = 0; total > 0 && i < set.getValues().size(); i++) {
            PieEntry e = set.getValues().get(i);
            float sweep = 360 * e.getY() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            // An entry's label is drawn whenever it is not empty, because setDrawEntryLabels is
            // ignored here, unlike MPAndroidChart, where false hides the labels.
            String text = (TextUtils.isEmpty(e.getLabel()) ? "" : e.getLabel() + " ") + (mData.isDrawValuesEnabled() ? mData.format(percent ? e.getY() / total * 100 : e.getY(), e, 0) : "");
            canvas.drawText(text, cx + (float) Math.cos(middle) * radius * 0.65f, cy + (float) Math.sin(middle) * radius * 0.65f, textPaint);
            start += sweep;
        }
    }

    /** Values are drawn as their percent of the whole. */
    public void setUsePercentValues(boolean enabled) {
        percent = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setCenterText(CharSequence text) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setEntryLabelTypeface(Typeface typeface) {
    }
}
