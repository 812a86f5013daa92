/*
 * Reports whether a network is available for the given context, checked afresh on each invocation.
 */
package com.sysabex.bip.games.di

import android.content.Context
import com.sysabex.biputil.network.NetworkUtils

internal class GamesInternalModuleProvideNetworkChecker1(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean = NetworkUtils.isNetworkAvailable(context)
}
