/*
 * Takes a loaded avatar result and lets the result bind itself into the image view, passing along
 * the context and the optional callback.
 */
package com.sysabex.bip.utils

import android.content.Context
import android.widget.ImageView

private class AvatarResultBinder(
    private val context: Context,
    private val avatarImageView: ImageView,
    private val callback: AvatarCallback?
) : (AvatarResult) -> Unit {

    override fun invoke(avatarResult: AvatarResult) {
        avatarResult.bind(context, avatarImageView, callback)
    }
}
