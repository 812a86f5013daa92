package shared

import io.reactivex.subjects.PublishSubject

/** Tells the conversation lists that the conversations of one kind ("sms" ...) changed. */
object ConversationEvents {
    @JvmField val changes: PublishSubject<String> = PublishSubject.create()

    @JvmStatic fun notifyChanged(kind: String) {
        changes.onNext(kind)
    }
}
