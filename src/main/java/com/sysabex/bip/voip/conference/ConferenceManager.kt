package com.sysabex.bip.voip.conference

import com.sysabex.bip.voip.api.domain.managers.VoipDomainManager
import io.reactivex.subjects.PublishSubject

/** The app's conference (group) calls: one per process; their events go out on [voipEvents] to the screens that follow them. */
class ConferenceManager : VoipDomainManager {
    @JvmField
    val voipEvents: PublishSubject<Any> = PublishSubject.create()
}
