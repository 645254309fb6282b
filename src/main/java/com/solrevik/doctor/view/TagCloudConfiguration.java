/*
 * Reads the tag cloud's spacing, line limit and single-line attributes from a layout's attribute
 * set once, in the constructor, and keeps them in fields. Only the two spacings are exposed
 * through getters. Once built, the values do not change.
 */
package com.solrevik.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.solrevik.doctor.R;

/** Class to cache specific values in TagCloudLayout */
public class TagCloudConfiguration {

    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean singleLine;
    private int lineLimit;

    public TagCloudConfiguration(Context context, AttributeSet attrs) {
        // When an attribute is absent, these defaults apply: 5 px, 10 px, 3, and false.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
        try {
            // getDimensionPixelSize converts dp or sp values to whole pixels, rounding as Android
            // does for sizes.
            horizontalSpacing = values.getDimensionPixelSize(R.styleable.TagCloudLayout_tagHorizontalSpacing, 5);
            verticalSpacing = values.getDimensionPixelSize(R.styleable.TagCloudLayout_tagVerticalSpacing, 10);
            // Read as a plain integer; no minimum is enforced, so 0 or a negative value passes
            // through as given.
            lineLimit = values.getInteger(R.styleable.TagCloudLayout_tagLineLimit, 3);
            singleLine = values.getBoolean(R.styleable.TagCloudLayout_tagSingleLine, false);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws. It must not be
            // used after this point.
            values.recycle();
        }
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }
}
