/*
 * Shows the live-location screen for when there are no active sessions: onCreateView inflates one
 * fixed layout against the container without attaching it and returns it, with no data or state.
 */
package com.sysabex.bip.location.ui.location.live.display.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.location.LocationLayouts;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.components.BipThemeFragment;

public final class NoActiveSessionsLiveLocationFragment extends BipThemeFragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter(layoutInflater, "inflater");
        // Passing false leaves attaching the view to the fragment framework.
        View inflate = layoutInflater.inflate(LocationLayouts.fragment_live_location_no_active_sessions, viewGroup, false);
        NullChecks.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }
}
