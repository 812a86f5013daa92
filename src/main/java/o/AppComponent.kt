package o

import javax.inject.Provider

/** What the passcode screen reads from the app component. */
interface AppComponent {
    val appModule: Any
    val localSettingsStoreProvider: Provider<out Any>
    val secureKeyStoreProvider: Provider<out Any>
    val cryptoProviderProvider: Provider<out Any>
}
