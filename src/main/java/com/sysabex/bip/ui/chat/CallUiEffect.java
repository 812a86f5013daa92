package com.sysabex.bip.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.reactivex.functions.Consumer;

/** A chat row's phone number to call (kind 3: the SMS chat's), opened in the dialer. */
public final class CallUiEffect implements Consumer<String> {
    private final Activity activity;
    private final int kind;

    public CallUiEffect(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }
}
