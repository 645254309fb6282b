/*
 * Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.components.Description.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
