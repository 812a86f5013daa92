package com.sysabex.bip.domain.messages

import io.reactivex.Observable
import kotlinx.coroutines.rx2.q

private suspend fun DeleteMessagesForBluetoothInteractor.doWork(param: DeleteBluetoothParams): Int {
    val pids = param.pids.keys.toList()
    // Only the map's keys are used. onComplete runs once after every pid succeeds, never after an
    // error.
    val deletions =
        Observable.fromIterable<String>(pids)
            .flatMapSingle { bluetoothMessageDeleter.deleteByPids(it) }
            .doOnComplete { bluetoothMessageDeleter.onComplete() }

    // suspends on the deletion stream and returns the value it yields
    return deletions.q()
}
