/*
 * Base class for the sign pages. Each page owns one vertical LinearLayout, and setData asks the
 * subclass for its text lines and rebuilds the layout with one padded TextView per line.
 */
package com.solrevik.doctor.view.sign;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.data.sign.manager.SignManagerData;

/**
 * 签约管理的一页：一列文字，setData 时按页面内容重填
 */
public abstract class SignPageView {
    protected final Context context;
    private final LinearLayout layout;

    public SignPageView(Context context) {
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 20, 30, 20);
    }

    public View getView() {
        return layout;
    }

    public void setData(SignManagerData data) {
        // Old rows are removed first, so repeated setData calls replace the content instead of
        // adding to it.
        layout.removeAllViews();
        for (String line : lines(data)) {
            TextView textView = new TextView(context);
            textView.setPadding(0, 10, 0, 10);
            textView.setText(line);
            layout.addView(textView);
        }
    }

    protected abstract java.util.List<String> lines(SignManagerData data);
}
