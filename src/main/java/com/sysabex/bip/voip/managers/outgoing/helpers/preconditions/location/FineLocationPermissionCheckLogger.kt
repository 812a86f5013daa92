/*
 * A (Disposable) -> Unit callback, fit for an onSubscribe hook, that only writes a fixed debug
 * line and ignores the Disposable.
 */
package com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location

import com.sysabex.bip.logger.AppLogger
import io.reactivex.disposables.Disposable

internal object FineLocationPermissionCheckLogger: (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        AppLogger.d(TAG, "checking ACCESS_FINE_LOCATION permission")
    }

    private const val TAG = "BaseLocationPrecs"
}
