package com.sysabex.bip.voip.conference

import com.sysabex.bip.conference.model.ConfRoom
import com.sysabex.bip.voip.api.domain.managers.VoipDomainManager
import io.reactivex.subjects.PublishSubject

/** The app's conference (group) calls: one per process; their events go out on [voipEvents] to the screens that follow them. */
class ConferenceManager : VoipDomainManager {
    @JvmField
    val voipEvents: PublishSubject<Any> = PublishSubject.create()

    /** The room this side is in (joined last), or null. */
    @Volatile
    var activeRoom: ConfRoom? = null
        private set

    /** Enters [room] (from [origin]: 2 is the calls search): it becomes the active room and a [Joined] event goes out. */
    fun join(room: ConfRoom, origin: Int) {
        activeRoom = room
        voipEvents.onNext(Joined(room, origin))
    }

    /** The event [join] sends. */
    data class Joined(val room: ConfRoom, val origin: Int)
}
