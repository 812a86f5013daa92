package com.facebook.react.views.imagehelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.enums.CallOrigin;
import com.sysabex.entities.Sql.UserEntity;

/**
 * A decompiled int-selector action handler, named after a library class it is not. Case 25: the contact info
 * screen's phone rows. Action 0 dials the number with the phone app; 2 (the first app action) opens the chat
 * with the contact; 1 (the second, the app call) calls the contact through the call start the dial pad uses.
 */
public final class b {
    private final Object owner;
    private final int selector;

    public b(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    public void onAction(UserEntity phoneItem, int action) {
        if (selector != 25 || !(owner instanceof Activity)) return;
        Activity activity = (Activity) owner;
        String number = TextUtils.isEmpty(phoneItem.getRawPhoneNumber()) ? phoneItem.getJid() : phoneItem.getRawPhoneNumber();
        if (action == 0) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
        } else if (action == 2 && phoneItem.getJid() != null) {
            activity.startActivity(ChatHelper.createIntent(activity, phoneItem.getJid()));
        } else if (action == 1 && phoneItem.getJid() != null) {
            CallManager.getInstance().startCall(phoneItem.getJid(), CallOrigin.CONTACT_INFO, null);
        }
    }
}
