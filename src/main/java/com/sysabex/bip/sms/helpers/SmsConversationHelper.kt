package com.sysabex.bip.sms.helpers

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** What the SMS list follows: the threads to leave out, and when to draw its rows again or reload them. */
object SmsConversationHelper {
    private val redraws = PublishSubject.create<Boolean>()
    private val reloads = PublishSubject.create<Boolean>()

    /** The rows are drawn again (no new query): the app became the default SMS app, which changes what opens. */
    @JvmStatic
    val adapterRefreshEvents: Observable<Boolean> get() = redraws

    /** The threads are queried again: the provider's threads, the blocked numbers or the SMS lists' data changed. */
    @JvmStatic
    val reloadEvents: Observable<Boolean>
        get() = Observable.merge(reloads, ActionSheetParticipantCompanion.changes,
            shared.ConversationEvents.changes.filter { it == "sms" }.map { true })

    @JvmStatic
    fun notifyReload() = reloads.onNext(true)

    @JvmStatic
    fun notifyRedraw() = redraws.onNext(true)

    /**
     * The threads whose messages all come from blocked numbers stay out of the list (their ids as literals, as the
     * list's query takes no arguments); "" when there are none.
     */
    @JvmStatic
    fun getSmsFilterSelection(): String {
        val blocked = ArrayList(ActionSheetParticipantCompanion.blockedThreadIds)
        return if (blocked.isEmpty()) "" else "_id NOT IN (" + blocked.joinToString(",") + ")"
    }
}
