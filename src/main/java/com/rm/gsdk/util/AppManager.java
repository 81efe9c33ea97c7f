/*
 * Keeps a process-wide list of weak references to registered activities, so they can all be
 * finished together or the whole process ended. Weak references let an activity be
 * garbage-collected while still listed.
 */
package com.rm.gsdk.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppManager {
    private static List<WeakReference<Activity>> activityRefs;

    private static AppManager instance;
    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            activityRefs = new LinkedList<>();
            instance = new AppManager();
        }
        return instance;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityRefs.remove(activity);
        }
    }

    public void exitApp() {
        finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void addActivity(Activity activity) {
        WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        activityRefs.add(activityRef);
    }

    public void finishAllActivities() {
        for (Iterator<WeakReference<Activity>> iterator = activityRefs.iterator(); iterator.hasNext();) {
            // The referent is null once the activity has been collected; finishActivity ignores
            // null, so such entries are simply dropped.
            Activity activity = iterator.next().get();
            iterator.remove();
            finishActivity(activity);
        }
        activityRefs.clear();
    }
}
