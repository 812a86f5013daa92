package com.sysabex.bip.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter;
import com.sysabex.entities.Sql.UserEntity;

import o.AppUtils;

/**
 * The new-conversation screen's listener: a tapped contact who is not on the app is invited by SMS (the messaging
 * app opens on the contact's number); the permission-refused dialog's answer opens the app's settings.
 */
public final class NewConversationListener implements ContactsRecyclerViewListAdapter.ItemClickListener, FragmentResultListener {
    private final NewConversationActivity activity;

    public NewConversationListener(NewConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull UserEntity user) {
        String number = user.getFormattedMsisdn() != null ? user.getFormattedMsisdn() : user.getRawPhoneNumber();
        if (number != null) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)));
        }
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        activity.startActivity(AppUtils.appSettingsIntent(activity));
    }
}
