/*
 * Wraps the network availability check in a no-argument Boolean function bound to the given
 * context.
 */
package com.sysabex.bip.di

import android.content.Context
import com.sysabex.biputil.network.NetworkUtils

class NetworkCheckFunction(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean {
        return NetworkUtils.isNetworkAvailable(context)
    }
}
