/*
 * A no-op callback that ignores any invocation and does nothing.
 */
package com.sysabex.biputil.permission

object EmptyPermissionCallbackOne : () -> Unit {
    override fun invoke() {}
}
