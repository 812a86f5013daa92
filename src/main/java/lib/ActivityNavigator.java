package lib;

import android.app.Activity;
import android.content.Intent;

import com.sysabex.bip.ui.saac.CategoryServiceActivity;

/** The services page's confirmation step: opens the service categories. */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, CategoryServiceActivity.class));
    }
}
