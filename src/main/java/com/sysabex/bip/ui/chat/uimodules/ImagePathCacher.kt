/*
 * Maps a loaded message to its image path and records that path in the image cache under the
 * original packet id's cache key.
 */
package com.sysabex.bip.ui.chat.uimodules

import com.sysabex.biputil.toCacheKey
import com.sysabex.data.cache.ImageCache
import com.sysabex.entities.Sql.MessageEntity

internal class ImagePathCacher(
    private val imageCache: ImageCache,
    private val originalPid: String
) : (MessageEntity) -> String {
    override fun invoke(messageEntity: MessageEntity): String {
        // A null extraA becomes an empty string, and that empty value is cached too.
        val path = messageEntity.extraA.orEmpty()

        imageCache.cache.put(toCacheKey(originalPid), path)

        return path
    }
}
