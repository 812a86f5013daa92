/*
 * Each call returns a fresh, default-configured Gson instance.
 */
package com.sysabex.bip.ui.saac.discover.item

import com.google.gson.Gson

object GsonFactory : Function0<Gson> {
    override fun invoke() = Gson()
}
