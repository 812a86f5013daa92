package com.sysabex.bip.di

import androidx.lifecycle.ViewModelProvider

/** A graph that makes the screens' view models (the app graph is one). */
interface ViewModelFactoryComponent {
    fun viewModelFactory(): ViewModelProvider.Factory
}
