/*
 * A callable object with no arguments whose invoke does nothing when called.
 */
package com.sysabex.bip.ui.emergency

object HandleEmergencyFeatureDeepLinkLaunchAction : () -> Unit {
    override fun invoke() {
        // NO OP
    }
}
