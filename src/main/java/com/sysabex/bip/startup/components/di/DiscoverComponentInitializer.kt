/*
 * Creates the Discover component at startup by casting the application context to
 * DiscoverComponentProvider. The cast throws if the application does not implement that interface.
 */
package com.sysabex.bip.startup.components.di

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.startup.Initializer

import core.DiscoverComponent
import core.DiscoverComponentProvider

@StabilityInferred(parameters = 1)
class DiscoverComponentInitializer : Initializer<DiscoverComponent> {
    override fun create(context: Context): DiscoverComponent =
        (context.applicationContext as DiscoverComponentProvider).discoverComponent()

    /**
     * Makes this run after the app component has been set up.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(AppComponentInitializer::class.java)
    }
}
