/*
 * Application subclass that publishes itself through AppContextHolder when it starts and keeps a
 * list of live activities through lifecycle callbacks. An activity is added on create and removed
 * on destroy, so finishAllActivity reaches every activity still alive.
 */
package com.belvenor.jqgamesdk.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belvenor.jqgamesdk.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用 Application：记录运行中的 Activity，启动时设置 AppContextHolder
 */
public class JqApplication extends Application {

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity exists, so utilities that read AppContextHolder already have a
        // context when activities run.
        AppContextHolder.setContext(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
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
        });
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // Iterates over a copy, so a destroy callback that removes an entry during the loop cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
