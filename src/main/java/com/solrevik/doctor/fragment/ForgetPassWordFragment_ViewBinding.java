/*
 * Binds the password-reset fragment's views: the constructor finds each view by id in source and
 * writes it into the fragment's package-visible fields, and unbind nulls them again. backButton is
 * not handled here; the fragment looks it up itself.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;

/**
 * Holds the target only between construction and unbind.
 */
public class ForgetPassWordFragment_ViewBinding implements Unbinder {
    private ForgetPassWordFragment target;

    @UiThread
    public ForgetPassWordFragment_ViewBinding(ForgetPassWordFragment target, View source) {
        this.target = target;

        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // source.
        target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        // findRequiredViewAsType also casts the found view to the given class.
        target.mSendSmsTv = Utils.findRequiredViewAsType(source,R.id.fdsfsdfsdfdsfsdfsdf, "field 'mSendSmsTv'", TextView.class);
        target.mCodeInput = Utils.findRequiredViewAsType(source,R.id.inputcode, "field 'mCodeInput'", EditText.class);
        target.mCbDisplayPassword = Utils.findRequiredViewAsType(source,R.id.passwdopen, "field 'mCbDisplayPassword'", CheckBox.class);
        target.mPhone = Utils.findRequiredViewAsType(source,R.id.fdsfsdfdsfefefe, "field 'mPhone'", EditText.class);
        target.mInputPassWord = Utils.findRequiredViewAsType(source,R.id.input_password, "field 'mInputPassWord'", EditText.class);
        target.mBackTextView = Utils.findRequiredViewAsType(source,R.id.back_tv, "field 'mBackTextView'", TextView.class);
        target.mResetPasswd = Utils.findRequiredViewAsType(source,R.id.resetpaddwsd, "field 'mResetPasswd'", Button.class);
        target.mStatusBarView = Utils.findRequiredView(source,R.id.status_bar_height,"field 'mStatusBarView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPassWordFragment target = this.target;
        // A second unbind throws. target is cleared first, so the binding stops referencing the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLayout = null;
        target.mSendSmsTv = null;
        target.mCodeInput = null;
        target.mCbDisplayPassword = null;
        target.mPhone = null;
        target.mInputPassWord = null;
        target.mBackTextView = null;
        target.mResetPasswd = null;
        target.mStatusBarView = null;
    }
}
