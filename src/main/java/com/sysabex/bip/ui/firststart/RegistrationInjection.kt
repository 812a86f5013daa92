package com.sysabex.bip.ui.firststart

import com.sysabex.core_ui.passcode.BipPasscodeActivityInjector
import common.ApplicationComponentImpl
import common.ImosClient
import common.PasscodeStateProvider
import common.RegistrationPresenter

/**
 * The SMS code screen's dependencies from the application graph: the passcode contract every passcode-aware
 * screen launches with, and the presenter on the account server's client.
 */
fun ApplicationComponentImpl.inject(activity: RegisterSMSValidationActivity) {
    BipPasscodeActivityInjector.inject(activity, PasscodeStateProvider.provide(appModule))
    activity.registrationPresenter = RegistrationPresenter(ImosClient.get(appModule.application))
}

/**
 * The phone number screen's dependencies: the passcode contract, the presenter on the account server's client and the
 * domain configuration's presenter.
 */
fun ApplicationComponentImpl.inject(activity: RegisterPhoneNumberActivity) {
    BipPasscodeActivityInjector.inject(activity, PasscodeStateProvider.provide(appModule))
    activity.registrationPresenter = RegistrationPresenter(ImosClient.get(appModule.application))
    activity.gcmPresenterLazy = dagger.Lazy { common.GcmPresenter() }
}
