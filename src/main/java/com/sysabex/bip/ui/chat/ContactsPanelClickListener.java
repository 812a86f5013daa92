package com.sysabex.bip.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.bip.R;

/**
 * The SMS chat's "not in your contacts" panel: 0 adds the address to the phone's contacts (the system's new-contact
 * screen), 1 asks whether to block it and hands a yes on as the fragment result DIALOG_RESULT_BLOCK_USER.
 */
public final class ContactsPanelClickListener implements View.OnClickListener {
    public static final String RESULT_BLOCKED = "blocked";
    private final SmsChatActivityJava activity;
    private final int kind;

    public ContactsPanelClickListener(SmsChatActivityJava activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity.smsConversation == null) {
            return;
        }
        String address = activity.smsConversation.address;
        if (kind == 0) {
            activity.startActivityForResult(new Intent(ContactsContract.Intents.Insert.ACTION)
                    .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                    .putExtra(ContactsContract.Intents.Insert.PHONE, address), 5);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.blockedMsg))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        Bundle result = new Bundle();
                        result.putBoolean(RESULT_BLOCKED, true);
                        activity.getSupportFragmentManager().setFragmentResult("DIALOG_RESULT_BLOCK_USER", result);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
