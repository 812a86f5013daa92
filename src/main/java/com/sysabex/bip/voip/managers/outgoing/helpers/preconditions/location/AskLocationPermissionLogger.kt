package com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location

import o.wx1

import common.Logger

/**
 * Only logs; the wx1 value passed in is ignored and nothing is transformed.
 */
private object AskLocationPermissionLogger : (wx1) -> Unit {
    override fun invoke(it: wx1) = Logger.info(
        "BaseLocationPrecs",
        "checking ACCESS_FINE_LOCATION permission"
    )
}
