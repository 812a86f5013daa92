package com.sysabex.bip.di

import android.content.Context
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider
import com.sysabex.voip.CoreProvider
import javax.inject.Provider

/**
 * The app's module: the application graph is one (the Bluetooth search screen casts the graph to it and reads its
 * [module] and [provider]); its companion holds the provider methods that the screens call themselves.
 */
interface AppModule {
    /** The module the graph's providers are made from: this graph. */
    val module: AppModule get() = this

    /** The analytics tracker the plain screens keep lazily. */
    val provider: Provider<com.sysabex.bip.core.analytics.api.AnalyticsTracker>
        get() = AppComponent4.adjustAnalyticsProvider

    companion object : AppModule {
        /** The VoIP engine's holder. */
        @JvmStatic
        fun provide(context: Context): CoreProvider = CoreProvider.getInstance()

        /** The application context. */
        @JvmStatic
        fun provideContext(module: AppModule): Context = com.sysabex.bip.AppContextHolder.context

        /** The application context, from the graph's app module (the SMS and Bluetooth chat screens' form). */
        @JvmStatic
        fun provideAppContext(module: Any): Context = AppModuleFactory.provide(module)

        /** The VoIP engine's holder (the in-call screen's form). */
        @JvmStatic
        fun provideCoreHelper(context: Provider<Context>): CoreProvider = CoreProvider.getInstance()

        @JvmStatic
        fun provideCallProvider(dependency: Provider<CurrentCallProvider>): CurrentCallProvider = dependency.get()

        /** The app's preferences (the send-money screens' injector blocks keep them). */
        @JvmStatic
        fun provideAppPreferences(context: Provider<Context>): android.content.SharedPreferences =
            com.sysabex.biputil.PreferenceHelper.getPreferences(context.get())

        /** Makes the intents of the screens the channel lists open. */
        @JvmStatic
        fun provideStartActivityProvider(context: Context) = com.sysabex.channels.di.StartActivityProvider(context)

        /** The passcode input contract a screen registers before it shows. */
        @JvmStatic
        fun provideInputPasscodeResult(module: AppModule) = common.PasscodeStateProvider.provide(module)
    }
}
