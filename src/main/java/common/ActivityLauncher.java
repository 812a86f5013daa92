package common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Starts screens from an activity, with or without a request code and launch options. An activity that
 * can't be found is the caller's to handle (ActivityNotFoundException passes through).
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        launch(activity, intent, null);
    }

    public static void launch(Activity activity, Intent intent, Bundle options) {
        ActivityCompat.startActivity(activity, intent, options);
    }

    public static void launch(Activity activity, Intent intent, int requestCode, Bundle options) {
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        launch(activity, intent, requestCode, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        launch(activity, intent, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        launch(activity, intent, requestCode, options);
    }
}
