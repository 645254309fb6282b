package com.solrevik.doctor.view.wheel;

/**
 * Which wheel of a date picker.
 */
public class WheelConstants {
    public static final int YEAR = 1;
    public static final int MONTH = 2;
    public static final int DAY = 3;
}
