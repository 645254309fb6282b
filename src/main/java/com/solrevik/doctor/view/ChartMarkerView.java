/*
 * Shows the value of a highlighted chart point in a single text view and places itself centred
 * just above that point. Candle points show their high; other points show their y value.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.solrevik.doctor.R;

import java.text.DecimalFormat;

/** 点击图表时候显示的View */
public class ChartMarkerView extends MarkerView {
	/**
	 * "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 shows as "3.46" and 5.0
	 * as "5".
	 */
	DecimalFormat valueFormat = new DecimalFormat("#.##");

	private TextView contentView;

	public ChartMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		contentView = (TextView) findViewById(R.id.tvContent);
	}

	// callbacks every time the MarkerView is redrawn, can be used to update
	// the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {

		if (e instanceof CandleEntry) {

			CandleEntry ce = (CandleEntry) e;

			// Only the candle's high is shown, with no decimals and with thousands grouping.
			contentView.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
		} else {

			try {
				contentView.setText("" + valueFormat.format(e.getY()));
			} catch (Exception e2) {
				// If formatting fails, the raw float text is shown instead, so the marker is never
				// left with stale text.
				contentView.setText("" + e.getY());
				e2.printStackTrace();
			}
		}

		// The base call runs after the text is set, so the marker is measured with the new content
		// before getOffset uses its size.
		super.refreshContent(e, highlight);
	}

	@Override
	public MPPointF getOffset() {

		// Moves the marker left by half its width and up by its full height, which centres it
		// horizontally on the point and puts its bottom edge on the point. For example, a 100×40
		// marker gets the offset (-50, -40).
		return new MPPointF(-(getWidth() / 2), -getHeight());
	}
}
