/*
 * Binds KucunyaoActivity's two tab labels, text1 and text2, after the base binding has run.
 * findRequiredViewAsType throws, naming the field, if either view is absent from source or is not
 * a TextView.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class KucunyaoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private KucunyaoActivity target;

    @UiThread
    public KucunyaoActivity_ViewBinding(KucunyaoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.textView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView2'", TextView.class);
    }
}
