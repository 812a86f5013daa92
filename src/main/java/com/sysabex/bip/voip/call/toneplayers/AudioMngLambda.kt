/*
 * Supplies the system audio service as a callable object, looking it up from the shared
 * application context on every call rather than caching it.
 */
package com.sysabex.bip.voip.call.toneplayers

import android.content.Context
import android.media.AudioManager
import com.sysabex.bip.AppContextHolder

object AudioMngLambda : () -> AudioManager? {
    override fun invoke(): AudioManager? {
        val audioManager = AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE)
        // The type check covers both a null service and an unexpected type, returning null instead
        // of throwing a cast error.
        return if (audioManager is AudioManager)
            audioManager
        else
            null
    }
}
