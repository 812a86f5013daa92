/*
 * Function object returning a new AppAuthImpl on every invocation.
 */
package com.sysabex.data

object AppAuthInstanceProvider : () -> AppAuthImpl {
    override fun invoke(): AppAuthImpl = AppAuthImpl()
}
