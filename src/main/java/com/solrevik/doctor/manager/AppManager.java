/*
 * Process-wide singleton that keeps activities in a list so one can be found or finished by class.
 * Activities enter only through addActivity, with no duplicate check, and leave only through the
 * finishActivity methods.
 */
package com.solrevik.doctor.manager;

import android.app.Activity;

import com.solrevik.doctor.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity管理类(单例模式)
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<Activity>();

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * 获取主页面，未打开时为null
     */
    public static MainActivity getMainActivity() {
        return (MainActivity) getAppManager().getActivity(MainActivity.class);
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 获取指定类的activity，没有时为null
     */
    public Activity getActivity(Class<?> cls) {
        // Returns the earliest added match and compares exact classes, so an instance of a
        // subclass of cls is not found.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束并移除指定的activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类的所有activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from activityStack, which
        // would otherwise throw ConcurrentModificationException during the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
