package o

/** The chat row kinds (the chat items' type numbers) of the rich-media and template messages. */
object ChatMessageTypes {
    /** Single, multiple, poll, simple consent, input consent, payment consent. */
    @JvmField
    val RMM_TYPES: Set<Int> = setOf(104, 105, 106, 107, 108, 109)

    /** Quick reply, carousel, single, multiple, poll, multi-button poll, in-app purchase, input consent, mobile payment. */
    @JvmField
    val TMM_TYPES: Set<Int> = setOf(48, 49, 98, 99, 100, 101, 102, 103, 66)
}
