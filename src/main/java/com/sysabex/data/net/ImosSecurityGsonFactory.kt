/*
 * Factory returning a newly built, default-configured Gson on every invocation.
 */
package com.sysabex.data.net

import com.google.gson.Gson

internal object ImosSecurityGsonFactory : (() -> Gson) {
    override fun invoke(): Gson {
        return Gson()
    }
}
