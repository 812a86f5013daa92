/*
 * Hides the call controls at once by delegating to hideControls; no delay is applied here.
 */
package com.sysabex.bip.voip.call

private fun VideoCallFragment.dismissControlsAfterDelay() {
    hideControls()
}
