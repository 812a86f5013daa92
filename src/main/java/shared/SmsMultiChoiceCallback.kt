package shared

/** The callback of the conversation list's multi-choice mode; its listener learns when the bulk action is done. */
class SmsMultiChoiceCallback(val listener: Listener) : SmsConversationCallback() {
    fun interface Listener {
        fun onComplete()
    }
}
