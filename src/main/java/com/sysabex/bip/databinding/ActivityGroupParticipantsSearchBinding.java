/*
 * Implements ViewBinding with no view fields; getRoot returns null instead of a root view.
 */
package com.sysabex.bip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityGroupParticipantsSearchBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
