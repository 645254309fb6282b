/*
 * Wraps a FragmentManager and one container view so fragments are managed by tag. add creates and
 * inserts a fragment, show and hide toggle a tagged one, and each call commits its own
 * transaction.
 */
package com.solrevik.doctor.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * fragment管理器：按tag添加（替换同tag的旧fragment）、显示、隐藏
 */
public class FragmentController {
    private FragmentManager mFragmentManager;
    private int mContainerId;

    public FragmentController(FragmentManager fragmentManager, int containerId) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    /**
     * clazz needs a public no-argument constructor, otherwise the reflection error is rethrown
     * unchecked; removing the old fragment in the same transaction keeps one fragment per tag.
     */
    public void add(Class<? extends Fragment> clazz, String tag, Bundle args) {
        try {
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(args);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment old = getFragment(tag);
            if (old != null) {
                transaction.remove(old);
            }
            // commit is asynchronous, so getFragment(tag) right after add may still return the old
            // fragment or null.
            transaction.add(mContainerId, fragment, tag).commit();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void showFragmentByTag(String tag) {
        Fragment fragment = getFragment(tag);
        if (fragment != null) {
            mFragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    public void hideFragmentByTag(String tag) {
        Fragment fragment = getFragment(tag);
        if (fragment != null) {
            mFragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    public Fragment getFragment(String tag) {
        return mFragmentManager.findFragmentByTag(tag);
    }
}
