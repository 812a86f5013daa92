/*
 * Permission callback for one chat id: when the permission is denied it shows a snackbar with the
 * contact-permission message, anchored by the adapter accessor's value; when it is granted it
 * passes the jid back to the adapter.
 */
package com.sysabex.bip.ui.adapters.conversation;

import com.sysabex.bip.R;

import common.PermissionCallback;
import common.SnackbarUtil;

final class ConversationRecyclerAdapter$3 implements PermissionCallback {

    private ConversationRecyclerAdapter adapter;
    private String jid;

    ConversationRecyclerAdapter$3(ConversationRecyclerAdapter adapter,String str) {
        this.adapter = adapter;
        jid = str;
    }

    @Override
    public final void onDenied() {
        SnackbarUtil.show(ConversationRecyclerAdapter.access$3100(adapter), R.string.m_permission_contact, null, null);
    }

    @Override
    public final void onGranted() {
        ConversationRecyclerAdapter.access$3200(adapter,jid);
    }
}
