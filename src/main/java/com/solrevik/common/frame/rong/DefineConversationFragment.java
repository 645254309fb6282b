/*
 * A Rong conversation fragment that, when flagged as finished, turns the input area into a
 * disabled, centered notice instead of an editable bar. The flag is read only in onCreateView. So
 * setRongExtensionVisable must be called before the view is created, as ConversationActivity does
 * before committing the fragment.
 */
package com.solrevik.common.frame.rong;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrevik.common.util.density.ScreenUtils;

import io.rong.callkit.R;
import io.rong.imkit.InputBar;
import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

public class DefineConversationFragment extends ConversationFragment {
    /**
     * With false, the stock input bar is left untouched.
     */
    boolean isfinish = false;
    RongExtension mRongExtension;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,root,savedInstanceState);
        mRongExtension = (RongExtension) rootView.findViewById(R.id.rc_extension);
        View emoticonToggle = rootView.findViewById(R.id.rc_emoticon_toggle);
        // Hides the emoji toggle and tab bar and switches to the container style, so the disabled
        // edit text with its hint is left as a label.
        if (isfinish){
            emoticonToggle.setVisibility(View.GONE);
            mRongExtension.setEmoticonTabBarEnable(false);
            mRongExtension.setInputBarStyle(InputBar.Style.STYLE_CONTAINER);
            mRongExtension.getInputEditText().setBackgroundColor(getResources().getColor(com.solrevik.doctor.R.color.transparent));
            mRongExtension.getInputEditText().setEnabled(false);
            mRongExtension.getInputEditText().setHint("咨询已结束");
            mRongExtension.getInputEditText().setGravity(Gravity.CENTER);
            // The size is given in pixels, so the value converted by ScreenUtils.dpToPx is passed
            // as is.
            mRongExtension.getInputEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(8.0F));
            mRongExtension.getInputEditText().setHintTextColor(getResources().getColor(com.solrevik.doctor.R.color.left_button_color));
        }
        return rootView;
    }

    /**
     * Stores the flag read by onCreateView; true gives the read-only bar.
     */
    public void setRongExtensionVisable(boolean finish) {
        this.isfinish = finish;
    }
}
