package util

import io.reactivex.subjects.PublishSubject

/**
 * Secret-message countdowns: [subjects] carries the remaining step of each counting packet id,
 * [counterEnabledSubject] the packet ids whose countdown has started.
 */
object PacketSubjects {
    val subjects: MutableMap<String?, PublishSubject<Int>> = java.util.Collections.synchronizedMap(HashMap())
    val counterEnabledSubject: PublishSubject<String> = PublishSubject.create()
}
