/*
 * Configures MPAndroidChart pie and line charts from lists of ReportFormData and fills them with
 * data. The pie chart makes one slice per row from its money field and shows each slice's share as
 * a percentage, with a centre message when nothing is above zero. The line chart draws one line
 * per list passed. It takes x from each row's index and y from money or count, labels the x axis
 * from the first list's format strings and fits the left axis to the data. Each call sets all
 * styling and replaces the chart's data.
 */
package com.solrevik.common.util.view;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.solrevik.common.util.time.DateUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.organization.FormPieAdapter;
import com.solrevik.doctor.data.organization.FormData;
import com.solrevik.doctor.data.organization.ReportFormData;
import com.solrevik.doctor.data.organization.ValueFormatter;
import com.solrevik.doctor.view.ChartMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表视图辅助类
 */
public class ChartHelper {


    /**
     * 设置饼图参数
     *
     * @param chart 图表
     * @param list  数据
     */
    public static void setupPieChart(PieChart chart, List<ReportFormData> list) {
        // With percent values on, each slice's value becomes its share of the total, which the
        // PercentFormatter set on the data below renders with a percent sign.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5f, 10f, 5f, 5f);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        // The hole takes 58% of the radius and the translucent ring ends at 61%, which leaves a 3%
        // band around the hole.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0f);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        // The selection listener does nothing. Tapping still highlights a slice, because per-tap
        // highlighting is enabled above.
        chart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, com.github.mikephil.charting.highlight.Highlight highlight) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        // empty ends true only when the list has rows and none of them has money above zero; a
        // null or empty list is handled in the else branch. For example, moneys 0,0 show the
        // centre text, while 0,5 do not.
        boolean empty = false;
        if (list != null && list.size() != 0) {
            empty = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).money > 0) {
                    empty = false;
                }
                // Slice labels are blank, so only the percentage values are drawn on the slices.
                yVals1.add(new PieEntry(list.get(i).money, ""));
                // Slice colours are picked by position from FormPieAdapter.colors, starting over
                // after its last colour, as the legend rows do.
                colors.add(FormPieAdapter.colors[i % FormPieAdapter.colors.length]);
            }
            if (empty) {
                chart.setCenterText(emptyPieText());
            }
        } else {
            chart.setCenterText(emptyPieText());
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new com.github.mikephil.charting.utils.MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);
        // One extra colour is appended after the per-row colours. Slices take colours by index, so
        // for n rows slice i gets colour i and the appended colour sits at index n.
        colors.add(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        // Passing null clears any highlight left over from earlier data before the chart redraws.
        chart.highlightValues(null);
        chart.invalidate();
        // The slices grow in over 1400 ms.
        chart.animateY(1400, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);
        com.github.mikephil.charting.components.Legend l = chart.getLegend();
        l.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // The legend is positioned here but then disabled, so none is drawn.
        l.setEnabled(false);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
    }

    /**
     * Builds the centre message shown when there is no distribution. The span covers all four
     * characters and draws them at 1.7 times the normal size.
     */
    private static SpannableString emptyPieText() {
        SpannableString s = new SpannableString("暂无分布");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 4, 0);
        return s;
    }

    /**
     * 设置折线图参数
     */
    public static void setupLineChart(@NonNull LineChart chart, int form, int dataForm, String format, @NonNull List<ReportFormData>... manyList) {
        // Each list in manyList becomes one line. Every list is read by row index, so rows at the
        // same position in different lists share an x value.
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setGranularity(1f);
        chart.getAxisLeft().setDrawAxisLine(true);
        chart.getAxisLeft().setGridDashedLine(new DashPathEffect(new float[]{20f, 10f}, 1f));
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        // The marker laid out from custom_marker_view appears at a touched point; setChartView
        // ties it to this chart.
        ChartMarkerView mv = new ChartMarkerView(chart.getContext(), R.layout.custom_marker_view);
        mv.setChartView(chart);
        chart.setMarker(mv);
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setTextSize(6f);
        leftAxis.setTextColor(Color.DKGRAY);
        // Percent formatting stays on the left axis only when no lists are passed. Otherwise it is
        // replaced below with ValueFormatter(format).
        leftAxis.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(6f);
        xAxis.setTextColor(Color.DKGRAY);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        com.github.mikephil.charting.components.Legend l = chart.getLegend();
        l.setForm(com.github.mikephil.charting.components.Legend.LegendForm.LINE);
        l.setEnabled(false);
        // clear() drops the old data before the new data set is built.
        chart.clear();
        // With no lists, the data is set to null so the chart shows the no-data text set at the
        // end of the method.
        if (manyList == null || manyList.length <= 0) {
            chart.setData((com.github.mikephil.charting.data.LineData) null);
        } else {
            // X labels come from the first list only. Row i gives x = i, a y value chosen by
            // dataForm (1 picks money, any other value picks count), and its format string with
            // full-width colons turned into ASCII colons.
            final List<FormData> playerDatx = new ArrayList<>();
            for (int i = 0; i < manyList[0].size(); i++) {
                playerDatx.add(new FormData(i, dataForm == 1 ? manyList[0].get(i).money : manyList[0].get(i).count, manyList[0].get(i).format.replace("：", ":")));
            }
            chart.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, com.github.mikephil.charting.components.AxisBase axis) {
                    // The axis can ask for positions outside the rows, such as a negative value or
                    // one past the end while zoomed. Clamping maps these to the first or last
                    // label, so with 6 rows v = 9 reads row 5.
                    int t = Math.min(Math.max((int) v, 0), playerDatx.size() - 1);
                    String raw = playerDatx.get(t).xAxisValue;
                    // Every occurrence of the current year's digits is removed from the label,
                    // which keeps labels short.
                    String current = String.valueOf(DateUtils.getCurrentYear());
                    raw = raw.replace(current, "");
                    return raw;

                }
            });
            chart.getAxisLeft().setValueFormatter(new ValueFormatter(format));

            List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<>();
            // The bounds start at 0 and 1, so the axis always spans zero and reaches at least 1.
            // Values 3 and 7 give 0..7, all zeros give 0..1, and a value of -2 lowers the minimum
            // to -2.
            float yMin = 0, yMax = 1;
            for (int i = 0; i < manyList.length; i++) {
                List<FormData> playerData = new ArrayList<>();
                ArrayList<Entry> values1 = new ArrayList<>();
                for (int j = 0; j < manyList[i].size(); j++) {
                    playerData.add(new FormData(j, dataForm == 1 ? manyList[i].get(j).money : manyList[i].get(j).count, manyList[i].get(j).format.replace("：", ":")));
                    FormData data = playerData.get(j);
                    values1.add(new Entry(data.xValue, data.yValue));
                    if (yMin > data.yValue)
                        yMin = data.yValue;
                    if (yMax < data.yValue)
                        yMax = data.yValue;
                }
                int color = ContextCompat.getColor(chart.getContext(), R.color.left_button_color);
                // Line colours go by list position. The first three lists each get their own
                // colour, and every list from the fourth on shares primaryDark.
                dataSets.add(createLineDataSet(values1, i == 0 ? ContextCompat.getColor(chart.getContext(), R.color.left_button_color) : i == 1 ? ContextCompat.getColor(chart.getContext(), R.color.red) : i == 2 ? ContextCompat.getColor(chart.getContext(), R.color.btn_setclock_normal) : ContextCompat.getColor(chart.getContext(), R.color.primaryDark)));
            }
            // With both bounds fixed, the axis range is exactly yMin..yMax instead of being
            // computed by the chart.
            chart.getAxisLeft().setAxisMaximum(yMax);
            chart.getAxisLeft().setAxisMinimum(yMin);
            if (yMax <= 10) {
                chart.getXAxis().setLabelCount((int) (yMax + 1), true);
            } else {
                chart.getXAxis().setLabelCount(5, true);
            }

            com.github.mikephil.charting.data.LineData lineDataSet = new com.github.mikephil.charting.data.LineData(dataSets);
            lineDataSet.setValueFormatter(new ValueFormatter(format));
            lineDataSet.setDrawValues(false);
            chart.setData(lineDataSet);
        }
        chart.setNoDataText("暂无数据");
        // Both axes animate over 500 ms.
        chart.animateXY(500, 500);
    }


    /**
     * 创建一条折线
     */
    private static com.github.mikephil.charting.data.LineDataSet createLineDataSet(List<Entry> raw, int color) {
        // Each line gets the colour passed in, but every line's point circles use the same fixed
        // colour. Values are not drawn, and the form size and width only affect a legend entry.
        com.github.mikephil.charting.data.LineDataSet lineDataSet = new com.github.mikephil.charting.data.LineDataSet(raw, "");
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(Color.parseColor("#0099ff"));
        lineDataSet.setLineWidth(1.6f);
        lineDataSet.setCircleRadius(2.6f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15f);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }


}
