// Stand-in for the Obsalio SDK's NMSDKModule (the SDK is not served by any registry): hands out the SDK's activity
// lifecycle manager, which knows whether the app is in the foreground and which activity is on top.
package com.obsalio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class NMSDKModule {
    private static final LifeCycleManager LIFE_CYCLE_MANAGER = new LifeCycleManager();

    private NMSDKModule() {
    }

    public static LifeCycleManager getLifeCycleManager() {
        return LIFE_CYCLE_MANAGER;
    }

    public static final class LifeCycleManager implements Application.ActivityLifecycleCallbacks {
        private int startedActivities;
        private Activity currentActivity;

        public boolean isAppInForeground() {
            return startedActivities > 0;
        }

        public Activity getCurrentActivity() {
            return currentActivity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities = Math.max(0, startedActivities - 1);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) currentActivity = null;
        }
    }
}
