/*
 * Keeps a process-wide record of live activities in a stack, newest on top, so code outside any
 * single screen can find the current screen, test whether a main screen is open, and close screens
 * in bulk. The stack is created lazily on the first addActivity, so every reader checks for null
 * and treats a missing stack as empty. Entries change only through addActivity and removeActivity,
 * while the finishing methods call finish on the activities themselves.
 */
package cn.obtelio.greenhome.manager.util;

import android.app.Activity;

import cn.obtelio.greenhome.manager.ui.main.MainActivity;
import cn.obtelio.greenhome.manager.ui.monitor.MonitorActivity;
import cn.obtelio.greenhome.manager.ui.monitor.MonitorRecordActivity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {

    private static final String TAG = ActivityStackManager.class.getSimpleName();
    /**
     * Single shared instance, created on the first getInstance call and returned on every later
     * call.
     */
    private static ActivityStackManager mActivityManager = null;
    private Stack<Activity> activityStack = null;

    public static ActivityStackManager getInstance() {
        if (mActivityManager == null) {
            mActivityManager = new ActivityStackManager();
        }
        return mActivityManager;
    }

    /**
     * 将Activity压入栈
     *
     * @param activity 要放入的Activity
     */
    public void addActivity(Activity activity) {
        // Until the first add, activityStack stays null and getCount reports 0.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前最上面的Activity(即栈顶)
     *
     * @return 返回当前栈顶Activity
     */
    public Activity getTopActivity() {
        Activity activity = null;
        // An empty or never-created stack yields null instead of letting lastElement throw.
        if (activityStack != null && activityStack.size() > 0) {
            activity = activityStack.lastElement();
        }
        return activity;
    }

    /**
     * 从Stack中移除一个Activity
     *
     * @param activity 要移除的Activity
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束所有activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            while (activityStack.size() > 0) {
                Activity activity = getTopActivity();
                // addActivity accepts null, so a null entry can sit on top; removeActivity ignores
                // null, so without this break the same null top would be read forever.
                if (activity == null) {
                    break;
                }
                // Activities close top-down: the newest is finished and then dropped, so each pass
                // shrinks the stack by one until it is empty.
                activity.finish();
                removeActivity(activity);
            }
        }
    }

    /**
     * 检查MainActivity是否存在
     *
     * @return 存在-true 不存在-false
     */
    public boolean hasMainActivity() {
        boolean result = false;
        if (activityStack != null && activityStack.size() > 0) {
            // Scans from the bottom of the stack up and stops at the first MainActivity,
            // subclasses included.
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity instanceof MainActivity) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 关闭所有的监控页面
     */
    public void finishMonitorActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Only finish is called here; the stack entries stay until removeActivity is
                // called for them.
                if (activity instanceof MonitorActivity || activity instanceof MonitorRecordActivity) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 获取当前activity个数
     *
     * @return activity个数
     */
    public int getCount() {
        return activityStack != null ? activityStack.size() : 0;
    }
}
