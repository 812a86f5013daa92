/*
 * Defines the channel-list health events. Each is reported under "Channel" with a fixed message,
 * the caller's error, and a payload whose single "source" entry names where it came from. Most
 * subclasses pass the caller's source through unchanged. The search error puts its query there
 * instead, and the local-save error always uses "MainChannelsViewModel".
 */
package com.sysabex.bip.analytics.health.event

/** Health reports of the channel lists (reported as "Channel"), with the screen that saw the error. */
sealed class ChannelHealth(message: String, throwable: Throwable, source: String) :
    BipHealthEvent("Channel", message, throwable, mapOf("source" to source)) {
    /** The channel search failed; the failing query stands where the screen's name does. */
    class OnSearchChannelError(throwable: Throwable, query: String) :
        ChannelHealth("channels could not be searched", throwable, query)

    /**
     * The caller passes the screen's name as the source, and it becomes the payload's "source"
     * value.
     */
    class OnGetFollowedChannelsError(throwable: Throwable, source: String) :
        ChannelHealth("followed channels could not be read", throwable, source)

    class OnUnSubscribeChannelError(throwable: Throwable, source: String) :
        ChannelHealth("channel could not be unfollowed", throwable, source)

    class OnSubscribeChannelError(throwable: Throwable, source: String) :
        ChannelHealth("channel could not be followed", throwable, source)

    /**
     * The source is fixed here, so callers pass only the error.
     */
    class OnLocalSaveChannelError(throwable: Throwable) :
        ChannelHealth("channel could not be stored", throwable, "MainChannelsViewModel")

    class OnGetPopularChannelsError(throwable: Throwable, source: String) :
        ChannelHealth("popular channels could not be read", throwable, source)

    class OnGetSuggestedChannelsError(throwable: Throwable, source: String) :
        ChannelHealth("suggested channels could not be read", throwable, source)

    class OnGetNewlyCreatedChannelsError(throwable: Throwable, source: String) :
        ChannelHealth("newly created channels could not be read", throwable, source)
}
