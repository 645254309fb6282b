/*
 * Stand-in for MPAndroidChart com.github.mikephil.charting.components.LimitLine (a line at a value
 * of an axis; accepted and not drawn).
 */
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {

    public LimitLine(float limit, String label) {
    }

    public void setLineWidth(float width) {
    }

    public void setLineColor(int color) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setLabelPosition(LimitLabelPosition position) {
    }

    public enum LimitLabelPosition {
        RIGHT_TOP, RIGHT_BOTTOM
    }
}
