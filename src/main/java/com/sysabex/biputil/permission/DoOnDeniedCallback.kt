/*
 * Runs the given action only when a permission result reports denial.
 */
package com.sysabex.biputil.permission

class DoOnDeniedCallback(
    private val deniedCallback: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (!isGranted) {
            deniedCallback.invoke()
        }
    }
}
