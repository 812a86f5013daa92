package com.sysabex.bip.ui.main;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.R;

import common.PermissionCallback;
import common.SnackbarUtil;

public final class NewChatListener implements PermissionCallback {
    private ChatsFragment fragment;

    NewChatListener(ChatsFragment chatsFragment) {
        this.fragment = chatsFragment;
    }

    @Override
    public final void openNewConversation() {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), NewConversationActivity.class));
    }

    @Override
    public final void showPermissionDenied() {
        Context context = this.fragment.getContext();
        if (context != null) {
            SnackbarUtil.show(context, R.string.m_permission_contact);
        }
    }
}
