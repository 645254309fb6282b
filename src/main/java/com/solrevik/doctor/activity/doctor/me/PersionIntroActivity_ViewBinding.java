/*
 * Binds the introduction EditText and its character-count TextView for PersionIntroActivity after
 * the base binding; each lookup throws, naming the field, when its id is missing or holds another
 * view type.
 */
package com.solrevik.doctor.activity.doctor.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;

public class PersionIntroActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PersionIntroActivity target;

    @UiThread
    public PersionIntroActivity_ViewBinding(PersionIntroActivity target, View source) {
        super(target, source);

        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.dfdsfsdfdsfeewfew, "field 'editText'", EditText.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.fdsfdsfefe, "field 'textView'", TextView.class);
    }
}
