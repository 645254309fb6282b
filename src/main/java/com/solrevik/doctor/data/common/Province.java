/*
 * Picker entry whose display text is name, holding child entries of type T in mData.
 */
package com.solrevik.doctor.data.common;

import com.solrevik.doctor.view.loopview.PickerItem;

import java.util.List;

public class Province<T> implements PickerItem {
    public  String  name;
    public List<T> mData;
    public String zipCode;
    @Override
    public String getString() {
        return name;
    }
}
