package com.solrevik.doctor.view.recyclerview.helper;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag and swipe support for RecyclerView rows, driven by a DragHelper.Callback.
 */
public class DragHelper extends ItemTouchHelper {

    public DragHelper(Callback callback) {
        super(callback);
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {
    }
}
