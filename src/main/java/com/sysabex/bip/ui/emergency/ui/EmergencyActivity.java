/*
 * Hosts EmergencyFragment inside a NavigationItemActivity and serves as its EmergencyListener.
 * Each callback passes this activity and the user's jid, plus alias and flag for calls, to
 * ActivityLauncher. createFragment passes the intent's data Uri to the fragment, and
 * getEmergencyView finds that fragment again in fragment_container.
 */
package com.sysabex.bip.ui.emergency.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;

import com.sysabex.bip.location.data.dao.ActivityLauncher;
import com.sysabex.bip.ui.main.NavigationItemActivity;
import com.sysabex.bip.ui.navigation.NavigationItemType;

@StabilityInferred(parameters = 1)
public final class EmergencyActivity extends NavigationItemActivity implements EmergencyListener {

    /** Opens the emergency screen (newTask: from outside an activity, in a task of its own). */
    public static void start(Context context, boolean newTask) {
        Intent intent = new Intent(context, EmergencyActivity.class);
        if (newTask) {
            // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final void onLocationRequested(String jid) {
        ActivityLauncher.requestLocation(this, jid);
    }

    @Override
    public final void onLocationShared(String jid) {
        ActivityLauncher.shareLocation(this, jid);
    }

    @Override
    public final Fragment createFragment() {
        int stable = EmergencyFragment.STABLE;
        // The data Uri may be null; it is stored under the key "uri" in the fragment arguments
        // either way.
        Uri data = getIntent().getData();
        Fragment fragment = new EmergencyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final NavigationItemType getNavigationItemType() {
        return NavigationItemType.EMERGENCY;
    }

    @Override
    public final void onEmergencyCallRequested(String jid, String alias, boolean isTimsUser) {
        ActivityLauncher.startEmergencyCall(this, jid, alias, isTimsUser);
    }

    @Override
    public final EmergencyHost getEmergencyView() {
        // Returns null when the container is empty or holds a fragment that is not an
        // EmergencyHost, so callers must handle null.
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.sysabex.bip.R.id.fragment_container);
        return fragment instanceof EmergencyHost ? (EmergencyHost) fragment : null;
    }

    @Override
    public final void onChatRequested(String jid) {
        ActivityLauncher.openChat(this, jid);
    }
}
