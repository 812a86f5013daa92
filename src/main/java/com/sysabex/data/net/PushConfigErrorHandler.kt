/*
 * Clears the API cache only for a Gson JsonSyntaxException and ignores every other error.
 */
package com.sysabex.data.net

import com.google.gson.JsonSyntaxException

class PushConfigErrorHandler(private val api: ImosRestApi) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        if (t is JsonSyntaxException) {
            api.clearCache()
        }
    }
}
