/*
 * EditText with only the two-argument constructor, so it is created by layout inflation with
 * attributes.
 */
package com.solrevik.doctor.view.peer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 同行搜索输入框
 */
public class PeerSearchEditText extends EditText {

    public PeerSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
