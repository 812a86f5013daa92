package com.galrator.di

import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.ui.sendmoney.GeneralViewModel
import com.sysabex.biputil.PreferenceHelper

/**
 * Hands the wallet's screens their data source and view models: one DataManager for the wallet server's address (the
 * galrator_base_url setting; made anew when it changes), and one sign-in view model and one send-money view model on
 * it, which the pages share (the page that attached last hears the answers).
 */
object ServiceLocator {
    private var address: String? = null
    private lateinit var dataManager: DataManager
    private lateinit var loginStepViewModel: LoginStepViewModel
    private lateinit var generalViewModel: GeneralViewModel

    @Synchronized
    fun dataManager(): DataManager {
        val url = PreferenceHelper.getString("galrator_base_url", "")
        if (url != address) {
            address = url
            dataManager = DataManager(url)
            loginStepViewModel = LoginStepViewModel(dataManager)
            generalViewModel = GeneralViewModel(dataManager)
        }
        return dataManager
    }

    fun loginStepViewModel(): LoginStepViewModel {
        dataManager()
        return loginStepViewModel
    }

    fun generalViewModel(): GeneralViewModel {
        dataManager()
        return generalViewModel
    }
}
