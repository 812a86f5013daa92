package com.sysabex.voip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent

/** The media-button receiver of the SIP stack's media session: a headset button press goes to the stack. */
class HeadsetButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        if (StackManager.hasInstance()) StackManager.getInstance().handleMediaKey(event)
    }
}
