/*
 * Creates a ViewModel by finding the exact class asked for in an injected map of class-to-provider
 * entries and asking that provider for a new instance.
 */
package com.sysabex.backup.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.common.collect.ImmutableMap

import javax.inject.Provider

class BackupViewModelFactory(viewModels: ImmutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :
    ViewModelProvider.Factory {
    private val viewModels: Map<Class<out ViewModel>, Provider<ViewModel>> = viewModels

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup matches the exact class only, so an unregistered class or a subclass throws here.
        val provider = viewModels[modelClass] ?: throw IllegalArgumentException("$modelClass not found in ViewModelFactory list")
        return provider.get() as T
    }
}
