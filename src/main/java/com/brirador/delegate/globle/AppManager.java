package com.brirador.delegate.globle;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of live activities, kept by ApplicationHelper's lifecycle callbacks.
 */
public class AppManager {
    private static volatile AppManager mInstance;
    /**
     * Stack is a synchronized Vector, so lifecycle callbacks and other threads can attach and
     * detach without corrupting it.
     */
    private final Stack<Activity> mActivities = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (mInstance == null) {
            synchronized (AppManager.class) {
                if (mInstance == null) {
                    mInstance = new AppManager();
                }
            }
        }
        return mInstance;
    }

    public void attachActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void detachActivity(Activity activity) {
        // Removes only the first matching entry; an activity not on the stack is ignored.
        mActivities.remove(activity);
    }

    /** The activity on top, or null. */
    public Activity getLastActivity() {
        return mActivities.isEmpty() ? null : mActivities.lastElement();
    }

    /** Finishes the activity on top (the current screen). */
    public void detachLastActivity() {
        Activity activity = getLastActivity();
        if (activity != null) {
            detachActivity(activity);
            activity.finish();
        }
    }
}
