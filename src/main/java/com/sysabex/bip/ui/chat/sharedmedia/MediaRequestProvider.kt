/*
 * Returns the same MediaActivityRequest, given at construction, on every call to a
 * request-producing function.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import com.sysabex.bip.ui.chat.media.launcher.MediaActivityRequest

internal class MediaRequestProvider(private val mediaActivityRequest: MediaActivityRequest) :
    () -> MediaActivityRequest {

    override fun invoke(): MediaActivityRequest {
        return mediaActivityRequest
    }
}
