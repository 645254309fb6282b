/*
 * Butter Knife binding for MainActivity. After the base binding runs, it looks up tab_find as a
 * RadioButton and ll_bottom_root as a View in source and stores them in the target's fields. If
 * either view is missing, it fails with an error that names the field.
 */
package com.solrevik.doctor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.tab_find, "field 'mRadioButton'", RadioButton.class);
        target.mBottomLayout = Utils.findRequiredView(source, R.id.ll_bottom_root, "field 'mBottomLayout'");
    }

}
