/*
 * Reacts to a contacts permission result for a conversation search. When granted it loads the
 * delegate's adapters for the saved query; when denied it shows the contact permission message
 * formatted with the app name.
 */
package com.sysabex.bip.ui.search.delegates;

import com.sysabex.bip.R;

import common.DialogHelper;
import common.PermissionListener;
import o.StringFormatter;

final class PermissionGrantCallback implements PermissionListener {
    private ConversationSearchDelegate delegate;
    /**
     * Held so the query typed before the request is still available when the grant arrives.
     */
    private String searchText;

    PermissionGrantCallback(ConversationSearchDelegate delegate, String searchText) {
        this.delegate = delegate;
        this.searchText = searchText;
    }

    @Override
    public void onPermissionGranted() {
        this.delegate.loadAdapters(this.searchText);
    }

    @Override
    public void onPermissionDenied() {
        DialogHelper.showPermissionDialog(this.delegate.context, StringFormatter.format(R.string.m_permission_contact,
                this.delegate.context.getString(R.string.app_name)));
    }
}
