/*
 * Process-wide singleton keeping activities in a list in the order they were added; lookups scan
 * from the end so the newest match wins, and the finish methods take entries out of the list
 * before calling finish.
 */
package com.solvovex.base.utilities;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开中的页面栈。页面在 onCreate 时加入、onDestroy 时移出，最后加入的在栈顶。
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    /**
     * Duplicates are allowed; removeActivty drops only the first matching entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivty(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 栈顶的页面，栈空时为 null。
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 栈里最后打开的该类页面，没有时为 null。
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Matching uses exact class equality, so an instance of a subclass of cls is not
            // found.
            if (activities.get(i).getClass().equals(cls)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public boolean isHasActivity(Class<?> cls) {
        return getActivity(cls) != null;
    }

    /**
     * 关闭并移出该类的所有页面。
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator is the only way to change the list inside this
                // loop without a ConcurrentModificationException.
                it.remove();
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // The copy is iterated and the list emptied first, so any removal triggered while
        // finishing does not affect the loop.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }
}
