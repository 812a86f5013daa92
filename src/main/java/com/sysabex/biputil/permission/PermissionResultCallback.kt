/*
 * Dispatches a permission result: runs the granted action when true, otherwise the denied action,
 * never both.
 */
package com.sysabex.biputil.permission

class PermissionResultCallback(
    private val grantedCallback: () -> Unit,
    private val deniedCallback: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            grantedCallback.invoke()
        } else {
            deniedCallback.invoke()
        }
    }
}
