/*
 * Shows a fixed placeholder layout for an empty call history and logs when its view is created. It
 * also acts as a search listener that does nothing: clicks and dismissals are ignored, long clicks
 * return false so they are not consumed, and a selected action is only null-checked.
 */
package com.sysabex.bip.voip.callhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.search.SearchClickListener;
import com.sysabex.bip.ui.search.SearchClickListener.CallAction;

@StabilityInferred(parameters = 1)
public final class CallHistoryEmptyFragment extends BipFragment implements SearchClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter(inflater, "inflater");
        AppLogger.log("CallHistoryEmptyFragment", "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.voip_call_history_empty_layout, container, false);
    }

    @Override
    public final void onItemClicked(int position, Object item) {
    }

    @Override
    public final boolean onItemLongClicked(int position, Object item) {
        return false;
    }

    @Override
    public final void onItemDismissed(int position, Object item) {
    }

    @Override
    public final void onItemActionSelected(int position, Object item, CallAction action) {
        NullChecks.checkNotNullParameter(action, "action");
    }
}
