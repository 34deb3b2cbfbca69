/*
 * Sets up the process-wide pieces when the app starts: the crash handler, an event-bus
 * subscription, a static application context, and activity lifecycle callbacks that log each
 * transition. The callbacks also track the most recently created activity. onGlobalPushEvent uses
 * that tracked activity to react to push events. An event with an empty id opens MessageActivity.
 * An event with an id is handed to PinKongSDK.parseNotify, but only when an activity is tracked.
 */
package cn.obtelio.greenhome.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.obtelio.greenhome.manager.ui.main.MessageActivity;
import cn.obtelio.greenhome.manager.util.ActivityStackManager;
import cn.obtelio.greenhome.manager.util.CrashHandler;
import cn.obtelio.greenhomelib.BaseApplication;
import cn.obtelio.greenhomelib.model.GlobalPushEvent;
import cn.obtelio.greenhomelib.utils.Logger;

import com.brirador.wygljava.sdk.PinKongSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainApplication extends BaseApplication {
    private Activity currentActivity;
    /**
     * Assigned in onCreate from getApplicationContext(), so getContext() returns null if it is
     * called before the application has been created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering this instance with the default EventBus is what routes GlobalPushEvent posts
        // to onGlobalPushEvent below.
        EventBus.getDefault().register(this);
        CrashHandler.getInstance().init(this);

        context = getApplicationContext();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.i("onActivityCreated", activity.getLocalClassName());
                // Only creation sets this field (destroying that activity clears it), so it holds the
                // last created activity, not necessarily the one in front; resuming an older activity
                // does not change it.
                currentActivity = activity;
            }


            @Override
            public void onActivityStarted(Activity activity) {
                Logger.i("onActivityStarted", activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.i("onActivityResumed", activity.getLocalClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.i("onActivityPaused", activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.i("onActivityStopped", activity.getLocalClassName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Logger.i("onActivitySaveInstanceState", activity.getLocalClassName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.i("onActivityDestroyed", activity.getLocalClassName());
                // Clears the field only when the destroyed activity is the tracked one, so
                // destroying an older activity leaves the tracked reference in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Context getContext() {
        return context;
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, which this handler needs because it
     * starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalPushEvent(GlobalPushEvent msg) {
        // With an empty id the message screen opens. With a non-empty id the SDK parses the
        // notification, but only if an activity is tracked. A non-empty id with no tracked
        // activity does nothing in this branch.
        if (TextUtils.isEmpty(msg.getId())) {
            Context launcher = currentActivity != null ? currentActivity : this;
            Intent intent = new Intent(launcher, MessageActivity.class);
            if (currentActivity == null) {
                // Starting an activity from the Application context, rather than an Activity,
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            launcher.startActivity(intent);
        } else if (currentActivity != null) {
            PinKongSDK.parseNotify(currentActivity, msg.getId());
        }
        // Runs after either branch, including when neither branch acted.
        ActivityStackManager.getInstance().finishMonitorActivity();
    }

}
