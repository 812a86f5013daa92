/*
 * Hosts one call-screen fragment inside a fixed layout container, and subclasses supply the
 * fragment, its tag and an optional background colour attribute. onCreate inflates the layout and
 * tints the window background. It adds the fragment only when the container is empty, then reads
 * the current call from the application component. onResume reads the call again while it is still
 * null. Every lifecycle callback logs its name, and the permission, status-bar and theme hooks are
 * fixed for all subclasses.
 */
package com.sysabex.bip.voip.call.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.entity.ThemeConfig;
import com.sysabex.bip.ui.base.BipBaseActivity;
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.permission.PermissionRequester;

import com.sysabex.bip.utils.CallStateManager;
import com.sysabex.voip.CoreProvider;

import org.linphone.core.Call;

public abstract class BasePhoneActivity extends BipBaseActivity implements PermissionRequester {
    private static final String TAG = "BasePhoneActivity";

    /**
     * The current call, copied from CurrentCallProvider in onCreate and again in onResume while it
     * is null; it stays null if no call is current at either point.
     */
    public Call call;

    /** Set by the screen before onCreate, from the call graph. */
    public CoreProvider voipProvider;
    public CurrentCallProvider callProvider;
    public dagger.Lazy<CallStateManager> callStateProvider;

    @Override
    public final Activity getActivity() {
        return this;
    }

    public abstract Fragment createFragment();

    /** The colour attribute of the screen's background (0: the theme's). */
    public int getThemeAttr() {
        return 0;
    }

    public abstract String getFragmentTag();

    @Override
    public final boolean isPermissionRequired() {
        return false;
    }

    @Override
    public final PermissionManager getPermissionHelper() {
        return new PermissionManager(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.voip_basephone_activity);
        // Zero skips the lookup entirely; if the attribute does not resolve in the current theme,
        // the window keeps its default background.
        if (getThemeAttr() != 0) {
            android.util.TypedValue value = new android.util.TypedValue();
            if (getTheme().resolveAttribute(getThemeAttr(), value, true)) {
                getWindow().getDecorView().setBackgroundColor(value.data);
            }
        }

        AppLogger.logInfo(TAG, "onCreate");

        FragmentManager fragmentManager = getSupportFragmentManager();

        // After a configuration change or a process restore, the fragment manager has already
        // re-added the fragment, so creating one here too would stack a second copy in the same
        // container.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);

        if (fragment == null) {
            fragment = createFragment();

            fragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, fragment, getFragmentTag())
                    .commit();
        }

        // Taken from the application component on each call rather than from the callProvider
        // field, so it works even when a subclass never sets that field.
        call = ((CurrentCallProvider) dagger.internal.DoubleCheck.lazy(((AppComponent4) BipApplication.getInstance().getAppComponent()).currentCallProvider).get()).call;
    }

    @Override
    public void onDestroy() {
        AppLogger.logInfo(TAG,"onDestroy");
        super.onDestroy();
    }

    

    @Override
    public void onPause() {
        super.onPause();

        AppLogger.logInfo(TAG,"onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        // No call may be current yet at onCreate, so this retries on every resume until a non-null
        // call is found.
        if (call == null) {
            call = ((CurrentCallProvider) dagger.internal.DoubleCheck.lazy(((AppComponent4) BipApplication.getInstance().getAppComponent()).currentCallProvider).get()).call;
        }

        AppLogger.logInfo(TAG,"onResume");
    }

    @Override
    public void onStart() {
        super.onStart();

        AppLogger.logInfo(TAG,"onStart");
    }

    @Override
    public final void onStop() {
        super.onStop();

        AppLogger.logInfo(TAG,"onStop");
    }

    @Override
    public final int getStatusBarColor() {
        return R.attr.staticColorBlackOld;
    }

    @Override
    public final ThemeConfig getThemeConfig() {
        return new ThemeConfig(R.attr.staticColorBlackOld, false);
    }
}
