/*
 * Handles the contact-permission result for the contact-list menu entry: on grant it opens
 * ContactsFragmentActivity from the host fragment, and on denial it shows the contact-permission
 * snackbar.
 */
package com.sysabex.bip.ui.profile.fragment;

import android.content.Intent;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.ContactsFragmentActivity;

import common.PermissionListener;
import common.SnackbarUtil;

final class ProfileFragment$3 implements PermissionListener {
    private ProfileFragment fragment;

    ProfileFragment$3(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionGranted() {
        // Only reached when ProfileFragment found the permission missing and asked for it.
        Intent intent = new Intent(fragment.getActivity(), ContactsFragmentActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public final void onPermissionDenied() {
        SnackbarUtil.show(fragment.getActivity(), R.string.m_permission_contact, null, null);
    }
}
