/*
 * Butter Knife binding for MyQrcodeActivity. After the base binding handles inherited views, the
 * constructor looks up nine ids in the source view and assigns each one, cast to its type, to the
 * activity field of the same name. findRequiredViewAsType fails with an error naming the field
 * when an id is missing or has another type. The odd-named ids must match those declared on the
 * activity's @BindView fields.
 */
package com.solrevik.doctor.activity.doctor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity_ViewBinding;
import com.solrevik.doctor.view.CircleImageView;

public class MyQrcodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields this binding fills, kept so the binding can clear them later.
   */
  private MyQrcodeActivity target;

  @UiThread
  public MyQrcodeActivity_ViewBinding(MyQrcodeActivity target, View source) {
    super(target, source);

    this.target = target;

    // These assignments happen before initView runs, which reads none of them directly, and before
    // initAction sets their listeners.
    target.mPengyou = Utils.findRequiredViewAsType(source, R.id.pengyou, "field 'mPengyou'", TextView.class);
    target.mWeixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'mWeixin'", TextView.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.download, "field 'mDownload'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.fdsfsdfds, "field 'circleImageView'", CircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.fdsfsdfsd, "field 'textView'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.fdsfsdaffee, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.eewrerwqe, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.ewfegewgew, "field 'textView3'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.fdsafewfeafew, "field 'imageView'", ImageView.class);
  }
}
