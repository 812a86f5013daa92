package common

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One direction of the passcode crypto (mode 1 encrypts, 0 decrypts) with the threads it runs on:
 * the work on a background scheduler, the result back on the main thread.
 */
class AppPasswordCrypto(
    val localSettingsStore: Any?,
    val secureKeyStore: Any?,
    val cryptoProvider: Any?,
    val mode: Int
) {
    class SchedulerHolder(val scheduler: Scheduler)

    val subscribeOn = SchedulerHolder(Schedulers.io())
    val observeOn = SchedulerHolder(AndroidSchedulers.mainThread())
}
