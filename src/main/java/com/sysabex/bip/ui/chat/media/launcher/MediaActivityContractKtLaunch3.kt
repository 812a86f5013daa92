/*
 * Wraps an Activity as a function that, given a ParticleLayout, passes both to
 * ParticleLayout.launch.
 */
package com.sysabex.bip.ui.chat.media.launcher

import android.app.Activity

private class MediaActivityContractKtLaunch3(private val activity: Activity) : (ParticleLayout) -> Unit {
    override fun invoke(launcher: ParticleLayout) {
        ParticleLayout.launch(launcher, activity)
    }
}
