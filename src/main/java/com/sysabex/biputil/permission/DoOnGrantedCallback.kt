/*
 * Runs the given action only when a permission result reports a grant.
 */
package com.sysabex.biputil.permission

class DoOnGrantedCallback(
    private val grantedCallback: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            grantedCallback.invoke()
        }
    }
}
