package com.solrevik.doctor.adapter.common.superadapter;

/**
 * How SuperBaseAdapter brings a row in the first time it is shown.
 */
public enum AnimationType {
    ALPHA,
    SLIDE_FROM_LEFT
}
