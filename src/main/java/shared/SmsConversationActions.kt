package shared

/** The bulk actions' state: the callbacks whose work is subscribed and has not failed. */
open class SmsConversationActions {
    val pendingCallbacks: MutableSet<SmsConversationCallback> = mutableSetOf()
}
