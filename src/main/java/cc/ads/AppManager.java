package cc.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of live activities, kept by {@link #register(Application)}: an activity is pushed when
 * created and removed when destroyed, so the current activity is the newest one still alive.
 */
public class AppManager {

    /**
     * Only the lifecycle callbacks below change it, and the platform calls them on the main
     * thread.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * Returns the live stack, not a copy, so a change made by a caller also changes
     * getCurrentActivity.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * The newest live activity, or null when there is none.
     */
    public Activity getCurrentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Call once, before the first activity is created, because activities created earlier are
     * never pushed. A second call pushes each activity twice, while destroy removes only one
     * entry.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the activity wherever it sits, not only at the top, since activities can
                // finish out of order.
                activityStack.remove(activity);
            }
        });
    }
}
