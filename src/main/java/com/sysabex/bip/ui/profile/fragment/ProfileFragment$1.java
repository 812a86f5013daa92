/*
 * Opens the recommend screen once contact permission is granted, and otherwise shows a snackbar
 * explaining the contact permission; ProfileFragment passes an instance to PermissionRequester
 * from its invite-friends menu entry.
 */
package com.sysabex.bip.ui.profile.fragment;

import android.content.Intent;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.settings.recommend.RecommendActivity;

import common.PermissionListener;
import common.SnackbarUtil;

final class ProfileFragment$1 implements PermissionListener {
    /**
     * Host fragment, used both to build the intent and to start the activity.
     */
    private ProfileFragment fragment;

    ProfileFragment$1(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionGranted() {
        fragment.startActivity(new Intent(fragment.getActivity(), RecommendActivity.class));
    }

    @Override
    public final void onPermissionDenied() {
        SnackbarUtil.show(fragment.getActivity(), R.string.m_permission_contact, null, null);
    }
}
