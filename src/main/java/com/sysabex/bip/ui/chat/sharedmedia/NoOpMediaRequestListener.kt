/*
 * A request listener that takes any MediaActivityRequest and does nothing with it.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import com.sysabex.bip.ui.chat.media.launcher.MediaActivityRequest

internal object NoOpMediaRequestListener : (MediaActivityRequest) -> Unit {
    override fun invoke(request: MediaActivityRequest) {
        // no-op
    }
}
