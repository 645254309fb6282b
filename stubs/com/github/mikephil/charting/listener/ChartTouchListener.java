/*
 * Stand-in for MPAndroidChart com.github.mikephil.charting.listener.ChartTouchListener (the gesture
 * names only; the stand-in charts handle no touches).
 */
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
