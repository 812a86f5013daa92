/*
 * Suspends while the image loader fetches an avatar by its URL.
 */
package com.sysabex.bip.domain

import com.sysabex.bip.image.ImageLoader

suspend fun loadAvatarImage(avatar: AvatarParams): String? {
    return ImageLoader.load(avatar.url, null, false)
}
