/*
 * Binds the eight profile views of PersionInfoActivity by id after the base binding runs; each
 * lookup throws, naming the field, if its id is missing or holds another view type.
 */
package com.solrevik.doctor.activity.doctor.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.CircleImageView;

public class PersionInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PersionInfoActivity target;

    @UiThread
    public PersionInfoActivity_ViewBinding(PersionInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // mLayout1 is the avatar row, whose click PersionInfoActivity routes by the layoutfdf id,
        // so this id must match the case in its onClick.
        target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layoutfdf, "field 'mLayout1'", RelativeLayout.class);
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.fdsfsdfsdafsdaf, "field 'circleImageView'", CircleImageView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.gdfsdfsdfsdfsad, "field 'radioGroup'", RadioGroup.class);
        // PersionInfoActivity saves radioButton as sex "0" and radioButton1 as "1", so swapping
        // these two ids would swap the saved sex.
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.dddssddsssdssss, "field 'radioButton'", RadioButton.class);
        target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.dddssdddssss, "field 'radioButton1'", RadioButton.class);
        // textView holds the name that saving requires, while textView1 and textView2 receive the
        // names picked for requests 100 and 101.
        target.textView = Utils.findRequiredViewAsType(source, R.id.fdsfdsfdsfefefe, "field 'textView'", TextView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.fdsfsdfdsfefrere, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.fdsfefefefwfew, "field 'textView2'", TextView.class);
    }
}
