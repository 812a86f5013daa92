package com.sysabex.bip.di

import android.content.Context
import com.sysabex.bip.carrier.CarrierManager
import com.sysabex.bip.utils.CallStateManager
import com.sysabex.bip.voip.CloseNet2AppManager
import javax.inject.Provider

/**
 * The application graph under the name most screens and receivers cast it to: the base graph (what the passcode
 * screen reads) plus the carrier managers the SIM and data-subscription receivers take, and the call state manager.
 */
open class AppComponent4(context: Context, base: o.AppComponent) : o.AppComponent by base {
    private val appContext = context.applicationContext

    @JvmField
    val udmManagerProvider: Provider<CarrierManager> = Provider { CarrierManager(appContext) }

    @JvmField
    val closeNet2AppManagerProvider: Provider<CloseNet2AppManager> = Provider { CloseNet2AppManager() }

    @JvmField
    val callStateManagerProvider: Provider<CallStateManager> = Provider { CallStateManager(appContext) }
}
