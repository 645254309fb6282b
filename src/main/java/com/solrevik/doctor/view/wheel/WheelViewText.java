/*
 * Wraps WheelView as a picker over a list of strings. setItems installs an adapter that reads the
 * stored list, and setOffset sets how many rows show around the selection.
 * setOnItemSelectedListener turns the wheel's change events into index-and-text callbacks.
 * setItems must run before any change fires, because the listener and getCurrentText both read the
 * stored list.
 */
package com.solrevik.doctor.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.solrevik.doctor.view.wheel.adapter.WheelViewAdapter;

import java.util.List;

/**
 * 文字滚轮：显示一组文字，选中项变化时回调其位置（算上上方 offset 个空位）和文字
 */
public class WheelViewText extends WheelView {
    private List<String> items;
    private int offset;

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String selectedItem);
    }

    public WheelViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中项上下各显示 offset 项
     */
    public void setOffset(int offset) {
        this.offset = offset;
        // Example: offset 2 gives 2*2+1 = 5 visible rows, with the selected one in the middle.
        setVisibleItems(offset * 2 + 1);
    }

    public void setItems(final List<String> items) {
        this.items = items;
        setViewAdapter(new WheelViewAdapter() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public String getItemText(int index) {
                return items.get(index);
            }
        });
    }

    public void setCurrentIndex(int index) {
        setCurrentItem(index);
    }

    public String getCurrentText() {
        // Returns null while no list is set or the list is empty, instead of indexing into it.
        return items == null || items.isEmpty() ? null : items.get(getCurrentItem());
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The reported index is shifted by offset, so newValue 3 with offset 2 reports 5,
                // but the text is looked up at the unshifted newValue.
                listener.onItemSelected(newValue + offset, items.get(newValue));
            }
        });
    }
}
