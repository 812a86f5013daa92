package com.sysabex.bip.di

import javax.inject.Provider

/** The application graph as the screens take it: what the passcode screen reads from the app component. */
interface AppComponent {
    val appModule: Any
    val localSettingsStoreProvider: Provider<out Any>
    val secureKeyStoreProvider: Provider<out Any>
    val cryptoProviderProvider: Provider<out Any>
}
