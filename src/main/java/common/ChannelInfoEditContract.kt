package common

/** What the channel info editor is opened with: the channel's info text. */
class ChannelInfoEditInput(val info: String?)

/** What the channel info editor answers: the new info text, or nothing. */
sealed class ChannelInfoEditResult {
    object Canceled : ChannelInfoEditResult()

    class Update(val info: String) : ChannelInfoEditResult()
}
