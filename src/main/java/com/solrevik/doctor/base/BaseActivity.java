/*
 * Activity base that, once setContentView(int) has set the layout, calls findViews, init and
 * addListeners in that order, so views exist before setup uses them.
 */
package com.solrevik.doctor.base;

import android.app.Activity;

/**
 * activity基础类：设置布局后依次调用 findViews、init、addListeners
 */
public abstract class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findViews();
        init();
        addListeners();
    }

    public abstract void findViews();

    public abstract void init();

    public abstract void addListeners();
}
