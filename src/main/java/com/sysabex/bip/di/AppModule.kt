package com.sysabex.bip.di

import android.content.Context
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider
import com.sysabex.voip.CoreProvider
import javax.inject.Provider

/** The app's provider methods that the screens call themselves. */
object AppModule {
    /** The VoIP engine's holder. */
    @JvmStatic
    fun provide(context: Context): CoreProvider = CoreProvider.getInstance()

    /** The application context. */
    @JvmStatic
    fun provideContext(module: AppModule): Context = com.sysabex.bip.AppContextHolder.context

    /** The VoIP engine's holder (the in-call screen's form). */
    @JvmStatic
    fun provideCoreHelper(context: Provider<Context>): CoreProvider = CoreProvider.getInstance()

    @JvmStatic
    fun provideCallProvider(dependency: Provider<CurrentCallProvider>): CurrentCallProvider = dependency.get()

    /** The app's preferences (the send-money screens' injector blocks keep them). */
    @JvmStatic
    fun provideAppPreferences(context: Provider<Context>): android.content.SharedPreferences =
        com.sysabex.biputil.PreferenceHelper.getPreferences(context.get())

    /** The passcode input contract a screen registers before it shows. */
    @JvmStatic
    fun provideInputPasscodeResult(module: AppModule) = common.PasscodeStateProvider.provide(module)
}
