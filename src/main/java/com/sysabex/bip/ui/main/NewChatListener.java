/*
 * Handles the contact-permission result for the chats page: on grant it starts
 * NewConversationActivity from the fragment's activity, and on denial it shows a snackbar about
 * the contact permission.
 */
package com.sysabex.bip.ui.main;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.R;
import androidx.fragment.app.Fragment;

import common.PermissionCallback;
import common.SnackbarUtil;

public final class NewChatListener implements PermissionCallback {
    /** The Chats page asking (the built conversation.ChatsFragment or the older ui.main.ChatsFragment). */
    private Fragment fragment;

    public NewChatListener(Fragment chatsFragment) {
        this.fragment = chatsFragment;
    }

    @Override
    public final void onGranted() {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), NewConversationActivity.class));
    }

    @Override
    public final void onDenied() {
        Context context = this.fragment.getContext();
        // Skips the snackbar when the fragment is detached and has no context.
        if (context != null) {
            SnackbarUtil.show(context, R.string.m_permission_contact);
        }
    }
}
