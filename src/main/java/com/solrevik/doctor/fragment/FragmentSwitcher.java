/*
 * Shows one fragment at a time inside a single container by adding each fragment on its first use
 * and afterwards only hiding and showing fragments already added, so a fragment keeps its view
 * between switches. currentFragment is the only state kept between calls and names the fragment
 * shown by the last switch.
 */
package com.solrevik.doctor.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentSwitcher {
    private BaseFragment currentFragment;
    private int containerId;
    private FragmentManager fragmentManager;

    public FragmentSwitcher(FragmentManager fm, int containerId) {
        this.containerId = containerId;
        this.fragmentManager = fm;
    }

    public void switchTo(BaseFragment frag, String tag, Bundle param) {
        FragmentTransaction fmTransaction = fragmentManager.beginTransaction();
        fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (param != null) {
            frag.setArguments(param);
        }
        // Switching to the fragment already current does nothing here, and the transaction begun
        // above is left uncommitted.
        if (frag != currentFragment) {
            if (!frag.isAdded()) { // 如果未被添加,则动态添加
                if (currentFragment != null) { // 如果当前Fragment对象已经被创建,则隐藏它
                    fmTransaction.hide(currentFragment);
                }
                fmTransaction.add(containerId, frag, tag).commit();
            } else { // 如果已经添加,显示和隐藏Fragment对象即可
                fmTransaction.hide(currentFragment);
                fmTransaction.show(frag).commit();
            }
            currentFragment = frag; // 把当前Fragment对象指向赋给currentFragment
        }
    }
}
