/*
 * Returns a new Gson with default settings each time it is invoked.
 */
package com.sysabex.data.channel.manager

import com.google.gson.Gson

private object GsonFactory : () -> Gson {
    override fun invoke(): Gson = Gson()
}
