/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.components.Legend (settings are
 * accepted and not drawn).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setForm(LegendForm form) {
    }

    /**
     * These enums hold one constant each, where MPAndroidChart's hold more, such as
     * LegendForm.CIRCLE.
     */
    public enum LegendForm {
        LINE
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendOrientation {
        VERTICAL
    }
}
