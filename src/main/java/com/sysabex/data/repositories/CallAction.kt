package com.sysabex.data.repositories

import io.reactivex.Observable

/** The media repository as the media recovery calls it: its REST api recovers the user's media session. */
class CallAction(val api: MediaRecoverApi) {
    interface MediaRecoverApi {
        fun recoverMedia(): Observable<*>
    }
}
