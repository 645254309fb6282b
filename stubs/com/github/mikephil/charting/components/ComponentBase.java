/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.components.ComponentBase (settings
 * are accepted and not drawn).
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }

    public void setYOffset(float yOffset) {
    }
}
