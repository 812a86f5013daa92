package common

/** What the channel-type screen is opened with: the channel's type and address. */
class ChannelTypeInput(val isPublic: Boolean, val url: String)

/** What the channel-type screen answers: the picked type and address, or nothing. */
sealed class ChannelTypeResult {
    object Canceled : ChannelTypeResult()

    class Selected(val isPublic: Boolean, val url: String) : ChannelTypeResult()
}
