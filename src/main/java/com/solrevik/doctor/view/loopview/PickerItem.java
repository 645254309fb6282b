package com.solrevik.doctor.view.loopview;

/**
 * An entry a picker can list; getString is the text shown for it.
 */
public interface PickerItem {
    String getString();
}
