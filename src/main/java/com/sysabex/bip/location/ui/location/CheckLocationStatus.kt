/*
 * Reads the GPS provider's current status and hands it to handleOutcome.
 */
package com.sysabex.bip.location.ui.location

private suspend fun LocationViewModel.checkLocationStatus() {
    handleOutcome(outcome = gpsProvider.currentStatus())
}
