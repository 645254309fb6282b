/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.highlight.Highlight.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
