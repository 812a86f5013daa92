/*
 * Returns a new Gson instance with default settings on each call.
 */
package com.sysabex.tunnel.service.impl

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
