package com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location

import io.reactivex.disposables.Disposable

import common.Logger

/**
 * Only logs; the Disposable value passed in is ignored and nothing is transformed.
 */
private object AskLocationPermissionLogger : (Disposable) -> Unit {
    override fun invoke(it: Disposable) = Logger.info(
        "BaseLocationPrecs",
        "checking ACCESS_FINE_LOCATION permission"
    )
}
