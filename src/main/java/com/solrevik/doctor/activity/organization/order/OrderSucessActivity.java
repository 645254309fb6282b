/*
 * Confirmation screen after an order is dispatched. It sets the toolbar title and back-icon style
 * on top of the base class's layout handling.
 */
package com.solrevik.doctor.activity.organization.order;

import android.view.View;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;

public class OrderSucessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_sucess;
    }

    @Override
    public void initView() {
        setToolbarTitle("派单成功");
        setBackIvStyle(false);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
