/*
 * Connects each FragmentMe view field to its layout view by id when constructed, and sets all of
 * them back to null in unbind. Each lookup goes through Butterknife's
 * Utils.findRequiredViewAsType, which throws when the id is missing from the source view or has an
 * unexpected type. So the layout must contain every listed id before FragmentMe can use its
 * fields. unbind can succeed only once per binding.
 */
package com.solrevik.doctor.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.CircleImageView;

public class FragmentMe_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. unbind sets it to null to mark that the bindings
   * are cleared.
   */
  private FragmentMe target;

  @UiThread
  public FragmentMe_ViewBinding(FragmentMe target, View source) {
    this.target = target;

    target.mPersionInfo = Utils.findRequiredViewAsType(source, R.id.gerenlayout, "field 'mPersionInfo'", LinearLayout.class);
    target.mLayout9 = Utils.findRequiredViewAsType(source, R.id.fdkskfkdskfkdsk, "field 'mLayout9'", LinearLayout.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.zhengsssdduolayout, "field 'mLayout1'", RelativeLayout.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.zhengsuolayout, "field 'mLayout2'", RelativeLayout.class);
    target.mLayout3 = Utils.findRequiredViewAsType(source, R.id.erweimalayout, "field 'mLayout3'", RelativeLayout.class);
    target.mLayout4 = Utils.findRequiredViewAsType(source, R.id.renzhegnlayout, "field 'mLayout4'", RelativeLayout.class);
    target.mLayout5 = Utils.findRequiredViewAsType(source, R.id.kefulayout, "field 'mLayout5'", RelativeLayout.class);
    target.mLayout6 = Utils.findRequiredViewAsType(source, R.id.setintnglayout, "field 'mLayout6'", RelativeLayout.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.fdffdsfsdfdsfds, "field 'circleImageView'", CircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.name, "field 'textView'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.fdsfdsfdsfdse, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.fdsfsdfdsf, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.fdsfsdfdsfdsfefe, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'textView4'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'textView5'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.sdfsdafsdafdsf, "field 'textView6'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.fdsfsdfsdafere, "field 'textView7'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.fdsfsdfeeee, "field 'textView8'", TextView.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.eqeweqeqw, "field 'textView9'", TextView.class);
    target.mMoneyLayout = Utils.findRequiredViewAsType(source, R.id.moneylayout, "field 'mMoneyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentMe target = this.target;
    // A second call finds target null and throws, rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields that the constructor assigned, so the fragment keeps no view
    // references after unbinding.
    target.mPersionInfo = null;
    target.mLayout9 = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLayout3 = null;
    target.mLayout4 = null;
    target.mLayout5 = null;
    target.mLayout6 = null;
    target.circleImageView = null;
    target.textView = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.textView6 = null;
    target.textView7 = null;
    target.textView8 = null;
    target.textView9 = null;
    target.mMoneyLayout = null;
  }
}
