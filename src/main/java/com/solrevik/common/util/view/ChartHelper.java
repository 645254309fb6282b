package com.solrevik.common.util.view;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.c.j;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.l;
import com.github.mikephil.charting.data.m;
import com.solrevik.common.util.YearFormatter;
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
        chart.c(true);
        chart.T().c(false);
        chart.b(5f, 10f, 5f, 5f);
        chart.a(0.95f);
        chart.a(true);
        chart.b(Color.WHITE);
        chart.c(Color.WHITE);
        chart.d(110);
        chart.g(58f);
        chart.h(61f);
        chart.b(true);
        chart.j(0f);
        chart.d(true);
        chart.e(true);
        chart.a(new com.github.mikephil.charting.g.d() {
            @Override
            public void a(Entry entry, com.github.mikephil.charting.e.c highlight) {

            }

            @Override
            public void a() {

            }
        });

        // A null or empty list, or one whose money values are all zero or negative, shows the
        // placeholder text instead of slices. The empty flag starts true once the list has items
        // and is cleared by the first positive amount. Zero amounts still get an entry.
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        boolean empty = false;
        if (list != null && list.size() != 0) {
            empty = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).money > 0) {
                    empty = false;
                }
                yVals1.add(new PieEntry(list.get(i).money, ""));
                // Slice colours are picked by position from FormPieAdapter.colors, so the list may
                // hold no more items than that array, or this throws
                // ArrayIndexOutOfBoundsException.
                colors.add(FormPieAdapter.colors[i]);
            }
            if (empty) {
                chart.a(emptyPieText());
            }
        } else {
            chart.a(emptyPieText());
        }

        m dataSet = new m(yVals1, "");
        dataSet.b(false);
        dataSet.e(3f);
        dataSet.a(new com.github.mikephil.charting.i.e(0f, 40f));
        dataSet.f(5f);
        colors.add(com.github.mikephil.charting.i.a_2.a());
        dataSet.a(colors);
        l data = new l(dataSet);
        data.a(new com.github.mikephil.charting.d.g());
        data.a(9f);
        data.b(Color.WHITE);
        chart.a(data);
        chart.b(null);
        chart.invalidate();
        chart.a(1400, com.github.mikephil.charting.a.b_2.b_3.EaseInOutQuad);
        com.github.mikephil.charting.c.e l = chart.U();
        l.a(com.github.mikephil.charting.c.e.f.TOP);
        l.a(com.github.mikephil.charting.c.e.c.RIGHT);
        l.a(com.github.mikephil.charting.c.e.d.VERTICAL);
        l.a(false);
        l.a(7f);
        l.b(0f);
        l.f(0f);
        l.c(false);
        chart.e(Color.WHITE);
        chart.i(12f);
    }

    private static SpannableString emptyPieText() {
        SpannableString s = new SpannableString("暂无分布");
        // The span end of 4 matches the length of the four-character placeholder. Changing the
        // text means changing this index too.
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 4, 0);
        return s;
    }

    /**
     * 设置折线图参数
     */
    public static void setupLineChart(@NonNull LineChart chart, int form, int dataForm, String format, @NonNull List<ReportFormData>... manyList) {
        chart.w().a(true);
        chart.K().a(false);
        chart.K().a(1f);
        chart.w().b(true);
        chart.w().a(new DashPathEffect(new float[]{20f, 10f}, 1f));
        chart.T().c(false);
        chart.f(true);
        ChartMarkerView mv = new ChartMarkerView(chart.getContext(), R.layout.custom_marker_view);
        mv.a(chart);
        chart.a(mv);
        chart.c(false);
        chart.a(true);
        chart.b(true);
        chart.d(false);
        j leftAxis = chart.w();
        leftAxis.m();
        leftAxis.g(6f);
        leftAxis.c(Color.DKGRAY);
        leftAxis.a(new com.github.mikephil.charting.d.g());
        i xAxis = chart.K();
        xAxis.a(i.a_2.BOTTOM);
        xAxis.g(6f);
        xAxis.c(Color.DKGRAY);
        j rightAxis = chart.x();
        rightAxis.c(false);
        com.github.mikephil.charting.c.e l = chart.U();
        l.a(com.github.mikephil.charting.c.e.b_2.LINE);
        l.c(false);
        chart.l();
        // A null or zero-length varargs array leaves the chart with null data, so only the "暂无数据"
        // placeholder set below can appear.
        if (manyList == null || manyList.length <= 0) {
            chart.a((com.github.mikephil.charting.data.h) null);
        } else {
            // X-axis labels come only from the first list. The other lists are plotted on the same
            // indices, so they are expected to share its length and order.
            final List<FormData> playerDatx = new ArrayList<>();
            for (int i = 0; i < manyList[0].size(); i++) {
                // dataForm 1 plots money and any other value plots count. The full-width colon is
                // turned into an ASCII colon before the label is stored.
                playerDatx.add(new FormData(i, dataForm == 1 ? manyList[0].get(i).money : manyList[0].get(i).count, manyList[0].get(i).format.replace("：", ":")));
            }
            chart.K().a(new com.github.mikephil.charting.d.d() {
                @Override
                public String getFormattedValue(float v, com.github.mikephil.charting.c.a_2 axis) {
                    // The index is clamped into the label range. With 10 labels, v = -0.4 gives 0
                    // and v = 12.7 gives 9. An empty first list makes the upper bound -1, and
                    // get(-1) throws.
                    int t = Math.min(Math.max((int) v, 0), playerDatx.size() - 1);
                    String raw = playerDatx.get(t).xAxisValue;
                    String current = YearFormatter.getCurrentYearString();
                    // Every occurrence of the current year's text is removed, so labels in this
                    // year show without it.
                    raw = raw.replace(current, "");
                    return raw;

                }
            });
            chart.w().a(new ValueFormatter(format));

            List<com.github.mikephil.charting.f.b.e> dataSets = new ArrayList<>();
            // yMin starts at 0 and yMax at 1, so the range always spans from 0 to at least 1.
            // Values 3 to 7 give 0 to 7, and all zeros give 0 to 1.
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
                // Line colour follows the list's position. The first three lists get distinct
                // colours, and the fourth and later lists all share primaryDark.
                dataSets.add(createLineDataSet(values1, i == 0 ? ContextCompat.getColor(chart.getContext(), R.color.left_button_color) : i == 1 ? ContextCompat.getColor(chart.getContext(), R.color.red) : i == 2 ? ContextCompat.getColor(chart.getContext(), R.color.btn_setclock_normal) : ContextCompat.getColor(chart.getContext(), R.color.primaryDark)));
            }
            chart.w().c(yMax);
            chart.w().b(yMin);
            // The count passed is (int)(yMax + 1) while yMax is at most 10, for example yMax 4.5
            // gives 5. Above 10 it is fixed at 5.
            if (yMax <= 10) {
                chart.K().a((int) (yMax + 1), true);
            } else {
                chart.K().a(5, true);
            }

            com.github.mikephil.charting.data.h lineDataSet = new com.github.mikephil.charting.data.h(dataSets);
            lineDataSet.a(new ValueFormatter(format));
            lineDataSet.a(false);
            chart.a(lineDataSet);
        }
        chart.a("暂无数据");
        chart.a(500, 500);
    }


    /**
     * 创建一条折线
     */
    private static com.github.mikephil.charting.data.i createLineDataSet(List<Entry> raw, int color) {
        com.github.mikephil.charting.data.i lineDataSet = new com.github.mikephil.charting.data.i(raw, "");
        lineDataSet.b(color);
        lineDataSet.g(Color.parseColor("#0099ff"));
        lineDataSet.f(1.6f);
        lineDataSet.e(2.6f);
        lineDataSet.c(false);
        lineDataSet.a(8f);
        lineDataSet.c(1f);
        lineDataSet.b(15f);
        lineDataSet.a(false);
        return lineDataSet;
    }


}
