/*
 * Periodic cleanup. On each tick, whose value is ignored, it filters the manager's scan results
 * through IsScanResultFresh and collects the survivors into a new list. It then passes that list
 * to ScanResultsUpdater, which replaces and publishes it.
 */
package com.sysabex.bip.bluetooth.client

import freemarker.log.SchedulerTransformers
import io.reactivex.Observable

internal class ScanCleaner(private val manager: BipBluetoothClientsManager) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        manager.compositeDisposable.add(
            Observable.fromIterable(manager.scanResults)
                .filter(IsScanResultFresh(manager))
                .toList()
                .compose(SchedulerTransformers.ioToMain())
                .subscribe(ScanResultsUpdater(manager))
        )
    }
}
