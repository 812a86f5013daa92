package com.sysabex.bip.sms.ui.adapters;

import android.content.Context;

import com.sysabex.data.sms.dboperations.BlockedSms;

import java.util.List;

import o.BlockedSmsUsersListener;

/** BlockedSmsUsersAdapter under the name the blocked-numbers screen uses: the screen is its context and its listener. */
public class BlockedSmsUsersRecyclerViewAdapter extends BlockedSmsUsersAdapter {
    public <T extends Context & BlockedSmsUsersListener> BlockedSmsUsersRecyclerViewAdapter(List<BlockedSms> users, T host) {
        super(host, users, host);
    }
}
