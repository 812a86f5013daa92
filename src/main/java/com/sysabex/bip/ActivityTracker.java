/*
 * Tracks the activity the user currently sees through the lifecycle callbacks. A resume makes that
 * activity current, and a pause clears it only if it is still the current one. The other callbacks
 * do nothing.
 */
package com.sysabex.bip;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the activity the user sees (the last one resumed and not yet paused); null when none. */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the current activity's pause clears the field. A pause reported by any other
        // activity leaves the current one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
