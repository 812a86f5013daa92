/*
 * Function object that builds a new default Gson instance on every call.
 */
package com.sysabex.bip.theme.selectors

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
