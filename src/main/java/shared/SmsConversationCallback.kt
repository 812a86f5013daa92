package shared

/** A caller waiting on a bulk action over SMS conversations (mark all as read, delete). */
open class SmsConversationCallback
