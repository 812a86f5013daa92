package com.sysabex.bip.di

import com.sysabex.bip.carrier.CarrierManager
import com.sysabex.bip.voip.CloseNet2AppManager
import core.AppModule
import javax.inject.Provider

/** The application graph with the carrier managers that the SIM and data-subscription receivers take. */
open class AppComponent4(appModule: AppModule) : AppComponent(appModule) {
    @JvmField
    val udmManagerProvider: Provider<CarrierManager> = Provider { CarrierManager(appModule.application) }

    @JvmField
    val closeNet2AppManagerProvider: Provider<CloseNet2AppManager> = Provider { CloseNet2AppManager() }
}
