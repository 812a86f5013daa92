/*
 * Starts handling of one registration data object. It finds the account, stores it on the data,
 * then either handles the data on an already initialised core or initialises the stack first with
 * isReinit false. When no account is found, only an error is logged and nothing else runs.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.bip.logger.BipLogger
import com.sysabex.voip.CoreProvider

import kotlinx.coroutines.CoroutineScope

private const val TAG = "linphoneRegistrationMan"

internal class HandleRegistrationDataCoroutine(
    private val registrationManager: RegistrationManager,
    private val regData: SipServiceRegistrationData
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        BipLogger.debug(TAG, "handleRegistrationData: $regData")
        with(registrationManager) {
            val account = accountHelper.getAccount(regData) ?: run {
                BipLogger.error(
                    TAG,
                    "can not handle registration data. Account for handle is null. service: ${regData.service}. forRegister: ${regData.forRegister}",
                    null
                )
                return
            }

            // Set before either branch, because RegisterOrUnregisterCoroutine later reads the
            // account from here instead of looking it up again.
            regData.accountForHandle = account

            if (CoreProvider.getInstance().isInitialized()) {
                BipLogger.info(TAG, "handleRegistrationData=>linphone initialized. Just handle reg data")
                handleRegData(context = context, regData = regData)
            } else {
                BipLogger.info(TAG, "handleRegistrationData=>linphone not initialized. init and handle reg data")
                initStackAndHandle(isReinit = false, regData = regData)
            }
        }
    }
}
