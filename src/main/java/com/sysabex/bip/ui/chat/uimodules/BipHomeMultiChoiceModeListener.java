package com.sysabex.bip.ui.chat.uimodules;

import androidx.appcompat.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;

import common.SelectableAdapter;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public abstract class BipHomeMultiChoiceModeListener
		implements ActionMode.Callback
{
	public ActionMode actionMode;

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        getMenuInflater().inflate(getMenuResId(), menu);
        actionMode = mode;
        return true;
    }

    public abstract int getMenuResId();

    /** The inflater of the action mode's menu; a listener gives it as getMenuInflater2 (the older chat list's form). */
    public MenuInflater getMenuInflater() {
        return getMenuInflater2();
    }

    public MenuInflater getMenuInflater2() {
        return getContextMenuInflater();
    }

    /** The same, under the name the older SMS list's listener gives it. */
    public MenuInflater getContextMenuInflater() {
        throw new IllegalStateException(getClass().getName() + " gives no menu inflater");
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        ThemeUtils.applyActionModeTheme(ThemeManager.getCurrentTheme(), mode, menu);
        return false;
    }


    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        getHomeController().clearSelection();
    }


    public abstract SelectableAdapter getHomeController();

}
