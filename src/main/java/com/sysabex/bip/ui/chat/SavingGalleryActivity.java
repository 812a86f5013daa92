package com.sysabex.bip.ui.chat;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.ui.settings.savemedia.SaveMediaToChatSettingsActivity;
import com.sysabex.entities.settings.SaveMediaState;

/**
 * Contact info's "save to gallery" row: opens the chat's own save-to-gallery choice
 * (settings/savemedia/SaveMediaToChatSettingsActivity) with the contact and its current choice.
 */
public final class SavingGalleryActivity {
    private SavingGalleryActivity() {
    }

    public static void start(Context context) {
        ContactInfoActivity info = (ContactInfoActivity) context;
        SaveMediaState state = info.saveMediaState != null ? info.saveMediaState : SaveMediaState.DEFAULT;
        context.startActivity(new Intent(context, SaveMediaToChatSettingsActivity.class)
                .putExtra("CHAT_INFO_SAVING_MEDIA_STATE", state.getValue())
                .putExtra("CHAT_INFO_SAVING_MEDIA_JID", info.jid));
    }
}
