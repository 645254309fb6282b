/*
 * Hosts the ContactList fragment and, on first creation only, turns its pager to the tab given by
 * EXTRA_TAB, defaulting to 0.
 */
package com.easemob.chat.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solrevik.doctor.R;

/**
 * 通讯录页面：承载 ContactList，EXTRA_TAB 为打开时的页（0 好友，1 群组）
 */
public class ContactListActivity extends BaseActivity {
    public static final String EXTRA_TAB = "tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactList()).commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onStart has executed the add; skipped on restore so the pager keeps its
        // restored page.
        if (savedInstanceState == null) {
            ((ViewPager) findViewById(R.id.viewpage)).setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, 0));
        }
    }
}
