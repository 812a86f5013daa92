package com.sysabex.bip.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.HostStart;
import com.sysabex.biputil.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen as a registered user reaches it: the app icon starts the manifest's launcher, which shows the tabs. */
public final class MainScreen {

    private MainScreen() {
    }

    public static FragmentActivity launch() throws ClassNotFoundException {
        return launch(new android.os.Bundle());
    }

    /** With the extras another screen adds when it opens the main screen. */
    @SuppressWarnings("unchecked")
    public static FragmentActivity launch(android.os.Bundle extras) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getPreferences(app).edit()
                .putString("account_jabberID", "905551112233@bip.com")
                .putBoolean("registeration_profile_cancelled", false)
                .commit();
        HostStart.startProviders(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(type, launch).setup().get();
        // the start's own requests (permissions) are not what the tests look at
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    public static RecentsFragment recents(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentsFragment) {
                return (RecentsFragment) fragment;
            }
        }
        throw new AssertionError("no tabs on the main screen");
    }
}
