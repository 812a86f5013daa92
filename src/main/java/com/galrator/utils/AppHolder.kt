package com.galrator.utils

import android.content.Context
import com.galrator.remote.model.base.RequestHeader
import com.galrator.di.ServiceLocator
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import java.util.UUID

/** The application context the wallet SDK works with (set when the SDK starts). */
object AppHolder {
    lateinit var context: Context

    /** The sign-in view model of the wallet screen in front (com.galrator.di.ServiceLocator). */
    val lazyViewModel: LoginStepViewModel get() = ServiceLocator.loginStepViewModel()

    /** A new request header: this device, and a transaction id of its own. */
    fun getRequestHeaders(): RequestHeader = RequestHeader(DeviceInfoFactory(), UUID.randomUUID().toString())
}
