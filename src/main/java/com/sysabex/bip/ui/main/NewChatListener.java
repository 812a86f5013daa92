package com.sysabex.bip.ui.main;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.conversation.ChatsFragment;

import common.PermissionCallback;
import common.SnackbarUtil;

public final class NewChatListener implements PermissionCallback {
    private ChatsFragment fragment;

    public NewChatListener(ChatsFragment chatsFragment) {
        this.fragment = chatsFragment;
    }

    @Override
    public final void onGranted() {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), NewConversationActivity.class));
    }

    @Override
    public final void onDenied() {
        Context context = this.fragment.getContext();
        if (context != null) {
            SnackbarUtil.show(context, R.string.m_permission_contact);
        }
    }
}
