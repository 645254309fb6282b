/*
 * Binds KucunBaoActivity's three summary labels. The constructor lets the base binding handle
 * inherited fields and keeps the target. It then finds text1, text2 and text3 in source as
 * TextViews; findRequiredViewAsType throws, naming the field, if a view is missing.
 */
package com.solrevik.doctor.activity.organization.baobiao;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class KucunBaoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private KucunBaoActivity target;

    @UiThread
    public KucunBaoActivity_ViewBinding(KucunBaoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.textView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView2'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'textView3'", TextView.class);
    }
}
