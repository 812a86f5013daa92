package com.sysabex.backup.data

import com.sysabex.entities.sql.MessageType

/**
 * The restored media messages whose files are still to fetch. A restored media message comes back with empty
 * extra_a (its thumbnail) and extra_b (its file): the types below are those that keep a file in extra_b, and those
 * that also keep a thumbnail in extra_a.
 */
internal object RestoreMediaHelper {

    val extraBMessageTypes: List<Int> = MessageType.MEDIA_TYPES

    val extraAMessageTypes: List<Int> = listOf(MessageType.PHOTO.value, MessageType.PHOTO_HQ.value, MessageType.VIDEO.value)

    /** The messages still to fetch: the total count's selection, without bound arguments. */
    val lazyBaseSelection: Lazy<String> = lazy { RestoreMediaTotalCountSelection() }
}
