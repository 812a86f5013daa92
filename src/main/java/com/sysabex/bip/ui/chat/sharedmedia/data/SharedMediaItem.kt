package com.sysabex.bip.ui.chat.sharedmedia.data

import com.sysabex.entities.sharedmedia.SharedMediaType

/** One row of a shared-media list: a message's media, a month header or the "more" entry. */
abstract class SharedMediaItem : java.io.Serializable {
    abstract val mediaType: SharedMediaType
}

/** A month header; monthId tells headers apart across list updates. */
class HeaderItem(@JvmField val title: String, @JvmField val monthId: Int) : SharedMediaItem() {
    override val mediaType get() = SharedMediaType.TYPE_HEADER
}

/** The last slot of a full panel: opens the whole list. */
class MoreItem : SharedMediaItem() {
    override val mediaType get() = SharedMediaType.TYPE_MORE
}
