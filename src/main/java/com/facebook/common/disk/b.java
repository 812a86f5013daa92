package com.facebook.common.disk;

import android.widget.Toast;

import com.sysabex.biputil.ui.dialogs.ToastContext;

/** The toast's refused-window listener (obfuscated name): a toast whose window was refused is cancelled. */
public final class b implements ToastContext.BadTokenListener {
    @Override
    public void onBadTokenCaught(Toast toast) {
        toast.cancel();
    }
}
