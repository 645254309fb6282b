/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.charts.LineChart: each data set's
 * points, scaled to the view, joined by lines in the set's colour and labelled with their values;
 * no axes; the gesture settings change nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas, float density) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Object set : mData.getDataSets()) {
            for (Entry e : ((DataSet<?>) set).getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float pad = 24 * density, width = getWidth() - 2 * pad, height = getHeight() - 2 * pad;
        // Line width and circle radius are fixed at 2 dp and 3 dp here, so
        // LineDataSet.setLineWidth and setCircleRadius have no effect, unlike MPAndroidChart,
        // which draws each set with its own settings.
        paint.setStrokeWidth(2 * density);
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            DataSet<?> set = (DataSet<?>) mData.getDataSets().get(s);
            paint.setColor(set.getColor(0));
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                float x = pad + (maxX > minX ? (e.getX() - minX) / (maxX - minX) * width : width / 2);
                float y = pad + (maxY > minY ? (maxY - e.getY()) / (maxY - minY) * height : height / 2);
                if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
                canvas.drawCircle(x, y, 3 * density, paint);
                // Only the flag on LineData decides whether labels are drawn, and a set's own
                // setDrawValues is ignored, unlike MPAndroidChart, which checks each set.
                if (mData.isDrawValuesEnabled()) canvas.drawText(mData.format(e.getY(), e, s), x, y - 6 * density, textPaint);
                lastX = x;
                lastY = y;
            }
        }
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Gestures are not reported by the stand-in. */
    public void setOnChartGestureListener(OnChartGestureListener listener) {
    }
}
