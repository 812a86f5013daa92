package com.sysabex.bip.ui.chat;

import android.view.MenuItem;

import com.sysabex.bip.ui.chat.base.BaseChatViewModel;

import common.MenuItemClicked;

/** A chat menu item's tap, handed to the chat's view model (kind 0: the menu as refreshed, 1: as opened). */
public final class ViewModelAction implements MenuItem.OnMenuItemClickListener {
    private final BaseChatViewModel<?> viewModel;
    private final int kind;

    public ViewModelAction(BaseChatViewModel<?> viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        viewModel.submitAction(new MenuItemClicked(item.getItemId()));
        return true;
    }
}
