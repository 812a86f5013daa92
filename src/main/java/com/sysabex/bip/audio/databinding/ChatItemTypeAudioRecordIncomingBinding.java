/*
 * Implements ViewBinding; getRoot returns null, so it supplies no root view.
 */
package com.sysabex.bip.audio.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ChatItemTypeAudioRecordIncomingBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
