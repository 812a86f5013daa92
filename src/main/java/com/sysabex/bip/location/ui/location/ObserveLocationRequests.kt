/*
 * Recenters once on pendingLocation after a non-null request arrives; the function returns after
 * that single move.
 */
package com.sysabex.bip.location.ui.location

import o.Coordinates

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.take

/**
 * flatMapMerge is experimental, hence the opt-in; take(1) cancels the request and location flows
 * after the first emission.
 */
@OptIn(ExperimentalCoroutinesApi::class)
private suspend fun LocationViewModel.observeLocationRequests() {
    // Once a request arrives, only the first known location is handled.
    requestHolder.requests
        .filter { request -> request != null }
        .flatMapMerge { pendingLocation.filterNotNull() }
        .take(1)
        .collect { location ->
            moveTo(
                target = Coordinates(
                    latitude = location.latitude,
                    longitude = location.longitude,
                ),
            )
        }
}
