package com.sysabex.bip.ui.chat;

import android.view.Menu;
import android.view.MenuItem;

import com.sysabex.bip.sms.entities.SmsConversation;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.permission.PermissionManager;

/**
 * The chat screen's options menu with the chat's state (made anew from the last one when the state changes): apply()
 * hands each item's tap to the screen's view model (as a MenuItemClicked) and, in selection mode, turns the items off.
 */
public class ChatOptionsMenu {
    public final Menu menu;
    public final String title;
    public final int messageContext;
    public final boolean active;
    public final SmsConversation smsConversation;
    public final boolean selectionMode;
    private final MenuItem.OnMenuItemClickListener action;
    /** Apply the state even when the menu shows it already. */
    public boolean forceRefresh;
    /** The state changed since it was applied (update applies it again). */
    public boolean invalidated;
    /** Whether the leave and mute items show (the social group chat shows them once joined). */
    public boolean leaveVisible = true;
    public boolean muteVisible = true;
    private boolean applied;

    public ChatOptionsMenu(Menu menu) {
        this(menu, null, 0, false, null, false, null);
    }

    public ChatOptionsMenu(ChatOptionsMenu previous, String title, Integer unreadCount, boolean groupChat, boolean channel,
                           int messageContext, boolean secret, boolean blocked, boolean active, boolean broadcast,
                           MessagingPresenter messagingPresenter, PermissionManager permissionManager,
                           SmsConversation smsConversation, boolean selectionMode, MenuItem.OnMenuItemClickListener action) {
        this(previous.menu, title, messageContext, active, smsConversation, selectionMode, action);
    }

    protected ChatOptionsMenu(Menu menu, String title, int messageContext, boolean active, SmsConversation smsConversation,
                            boolean selectionMode, MenuItem.OnMenuItemClickListener action) {
        this.menu = menu;
        this.title = title;
        this.messageContext = messageContext;
        this.active = active;
        this.smsConversation = smsConversation;
        this.selectionMode = selectionMode;
        this.action = action;
    }

    /** Shows or hides the leave and mute items and applies the state (again when invalidated). */
    public void update() {
        MenuItem leave = menu.findItem(com.sysabex.bip.R.id.chat_option_leave);
        if (leave != null) {
            leave.setVisible(leaveVisible);
        }
        MenuItem mute = menu.findItem(com.sysabex.bip.R.id.chat_option_mute);
        if (mute != null) {
            mute.setVisible(muteVisible);
        }
        forceRefresh |= invalidated;
        invalidated = false;
        apply();
    }

    public void apply() {
        if (applied && !forceRefresh) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setEnabled(!selectionMode);
            item.setOnMenuItemClickListener(action);
        }
        applied = true;
        forceRefresh = false;
    }
}
