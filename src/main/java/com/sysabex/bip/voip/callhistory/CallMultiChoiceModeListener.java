/*
 * Base callback for a contextual action mode over the call history list. Creating the mode
 * disables the list, inflates the call-history contextual menu when the subclass supplies an
 * inflater, stores the mode and marks it active. Destroying the mode re-enables the list and
 * clears the flag. Subclasses decide how the list is toggled and which inflater is used.
 */
package com.sysabex.bip.voip.callhistory;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.ThemeUtils;

@StabilityInferred(parameters = 0)
public abstract class CallMultiChoiceModeListener implements ActionMode.Callback {
    public ActionMode actionMode;
    public boolean actionModeActive;

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        NullChecks.checkNotNullParameter(mode, "mode");
        NullChecks.checkNotNullParameter(menu, "menu");
        this.setListEnabled(false);
        MenuInflater menuInflater = this.getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.contextual_menu_call_history, menu);
        }
        // actionMode is not cleared on destroy, so only actionModeActive tells whether the mode is
        // still live.
        this.actionModeActive = true;
        this.actionMode = mode;
        MenuItem item = menu.findItem(R.id.item_call_delete_all);
        item.collapseActionView();
        // Show-as-action 0 keeps the delete-all item in the overflow menu rather than on the bar.
        item.setShowAsAction(0);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        NullChecks.checkNotNullParameter(mode, "mode");
        this.setListEnabled(true);
        this.actionModeActive = false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        NullChecks.checkNotNullParameter(mode, "mode");
        NullChecks.checkNotNullParameter(menu, "menu");
        ThemeUtils.tintMenu(menu);
        // Returning false tells the action mode the menu needs no refresh. Tinting is still
        // applied each time the mode is prepared.
        return false;
    }

    public abstract void setListEnabled(boolean enabled);

    public abstract MenuInflater getMenuInflater();
}
