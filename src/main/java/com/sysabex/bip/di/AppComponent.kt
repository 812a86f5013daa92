package com.sysabex.bip.di

import common.CryptoProvider
import common.LocalSettingsStore
import common.SecureKeyStore
import core.AppModule
import javax.inject.Provider

/** The application graph as the screens take it: the app module and the stores they are handed. */
open class AppComponent(val appModule: AppModule) {
    val localSettingsStoreProvider: Provider<LocalSettingsStore> = Provider { LocalSettingsStore() }
    val secureKeyStoreProvider: Provider<SecureKeyStore> = Provider { SecureKeyStore(appModule.application) }
    val cryptoProviderProvider: Provider<CryptoProvider> = Provider { CryptoProvider() }
}
