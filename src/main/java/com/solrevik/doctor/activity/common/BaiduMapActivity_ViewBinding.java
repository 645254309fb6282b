/*
 * Binds the address list and the map container of the map screen after the base binding fills the
 * toolbar fields; both lookups are required, so binding fails if the layout lacks either id.
 */
package com.solrevik.doctor.activity.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.solrevik.doctor.R;

public class BaiduMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaiduMapActivity target;

  @UiThread
  public BaiduMapActivity_ViewBinding(BaiduMapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.baidu_address_listview, "field 'mListview'", ListView.class);
    // initView looks this container up again by the same id.
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.mapview_layout, "field 'mMapLayout'", RelativeLayout.class);
  }
}
