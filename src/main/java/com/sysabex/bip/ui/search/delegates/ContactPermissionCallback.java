/*
 * Receives the outcome of a contacts permission request for a conversation search. On grant it
 * binds contacts for the saved search text; on denial it shows a permission dialog that names the
 * app.
 */
package com.sysabex.bip.ui.search.delegates;

import com.sysabex.bip.R;

import common.DialogHelper;
import common.PermissionListener;
import o.StringFormatter;

final class ContactPermissionCallback implements PermissionListener {
    private ConversationSearchDelegate delegate;
    /**
     * The query captured when the request was made, replayed once permission is granted.
     */
    private String searchText;

    ContactPermissionCallback(ConversationSearchDelegate delegate, String searchText) {
        this.delegate = delegate;
        this.searchText = searchText;
    }

    @Override
    public void onPermissionGranted() {
        this.delegate.bindContacts(this.searchText);
    }

    @Override
    public void onPermissionDenied() {
        DialogHelper.showPermissionDialog(this.delegate.context, StringFormatter.format(R.string.m_permission_contact, this.delegate
                .context.getString(R.string.app_name)));
    }
}
