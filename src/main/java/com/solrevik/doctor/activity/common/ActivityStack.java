/*
 * Keeps one registry for the whole process that groups open activities under a string key, so a
 * whole flow of screens can be closed at once. Callers register each activity under its group key
 * with addActivity. Later, finishActivities on that key finishes every activity in the group that
 * is still running and then empties the registry for all keys.
 */
package com.solrevik.doctor.activity.common;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * activity管理类(单例模式)
 */
public class ActivityStack {

    /**
     * Created lazily by getInstance; because that getter is synchronized, two threads can't each
     * build their own instance.
     */
    private static ActivityStack instance;

    /**
     * Created on the first addActivity call, so until then finishActivities sees null and does
     * nothing.
     */
    private HashMap<String, LinkedList<Activity>> activityMap = null;

    /**
     * 获取activityStack实例
     */
    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 添加activity到堆栈
     *
     * @param activitys 同一个页面的activity的标识名(所有同一个标识名的activity都属于同一个页面)
     * @param activity  最新打开的页面activity
     */
    public void addActivity(String activitys, Activity activity) {
        if (null == this.activityMap) {
            this.activityMap = new HashMap<String, LinkedList<Activity>>();
        }
        LinkedList<Activity> activityStack = this.activityMap.get(activitys);
        if (null == activityStack) {
            activityStack = new LinkedList<Activity>();
        }
        // Activities destroyed since they were added are dropped, so a key that is never finished
        // keeps at most its latest closed activity rather than every one.
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }
        activityStack.add(activity);
        // Needed for a key's first activity, whose list was just created and isn't in the map yet;
        // for an existing key it stores the same list again.
        this.activityMap.put(activitys, activityStack);
    }

    /********** 注：结束该key对应的所有activity，然后清空全部记录 ************/
    public void finishActivities(String key) {
        if (null != activityMap) {
            LinkedList<Activity> activityStack = activityMap.get(key);
            // A key with no list, or an empty one, leaves the map untouched.
            if (null != activityStack && activityStack.size() > 0) {
                for (Activity activity : activityStack) {
                    if (null != activity && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
                // Clears every key, not only the one just finished, so other groups lose their
                // records while their activities stay open.
                activityMap.clear();
            }
        }
    }

}
