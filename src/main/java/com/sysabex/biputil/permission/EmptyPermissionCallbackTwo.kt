/*
 * A second parameterless callback whose invocation does nothing at all.
 */
package com.sysabex.biputil.permission

object EmptyPermissionCallbackTwo : () -> Unit {
    override fun invoke() {}
}
