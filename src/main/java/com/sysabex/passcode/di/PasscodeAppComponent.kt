package com.sysabex.passcode.di

import android.content.Context
import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.biputil.PreferenceHelper
import java.security.KeyStore
import java.security.Security
import javax.inject.Provider

/**
 * What the passcode screen takes from the application: the application module, the settings store
 * (the app's preferences), a key store and the platform's crypto provider.
 */
class PasscodeAppComponent(context: Context, override val appModule: Any) : o.AppComponent {
    override var appContext: Context = context.applicationContext

    override val localSettingsStoreProvider: Provider<out Any> = Provider { PreferenceHelper.getPreferences(appContext) }
    override val secureKeyStoreProvider: Provider<out Any> = Provider { KeyStore.getInstance(KeyStore.getDefaultType()) }
    override val cryptoProviderProvider: Provider<out Any> = Provider { Security.getProviders()[0] }

    private val conversationsUIHelper by lazy { ConversationsUIHelper(appContext) }

    override fun conversationsUIHelper(): ConversationsUIHelper = conversationsUIHelper

    /** The feature graphs are the application's own. */
    override val browserComponentHolder get() = com.sysabex.bip.BipApplication.instance.browserComponentHolder
}
