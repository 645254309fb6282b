/*
 * Binds the five views of AddSpecialServerActivity by id onto its package-visible fields, after
 * the base binding has handled the inherited views. Each lookup is required and typed. A layout
 * that lacks one of these ids, or uses a different view class, fails at bind time with the field
 * name in the message.
 */
package com.solrevik.doctor.activity.doctor.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class AddSpecialServerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddSpecialServerActivity target;

    @UiThread
    public AddSpecialServerActivity_ViewBinding(AddSpecialServerActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", EditText.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", EditText.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

}
