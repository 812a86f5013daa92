package com.galrator.di

import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.ui.sendmoney.GeneralViewModel

/**
 * Hands the wallet's screens their data source and view models: one DataManager for the process, made on first use,
 * and one sign-in view model and one send-money view model on it, which the pages share (the page that attached last
 * hears the answers).
 */
object ServiceLocator {
    private val dataManager by lazy { DataManager() }
    private val loginStepViewModel by lazy { LoginStepViewModel(dataManager) }
    private val generalViewModel by lazy { GeneralViewModel(dataManager) }

    fun dataManager(): DataManager = dataManager

    fun loginStepViewModel(): LoginStepViewModel = loginStepViewModel

    fun generalViewModel(): GeneralViewModel = generalViewModel
}
