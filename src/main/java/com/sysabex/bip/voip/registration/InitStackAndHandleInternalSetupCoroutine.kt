/*
 * Last initialisation step, run on the main dispatcher, asking the manager's listener, if one is
 * set, to register states for the data.
 */
package com.sysabex.bip.voip.registration

import kotlinx.coroutines.CoroutineScope

internal class InitStackAndHandleInternalSetupCoroutine(
    private val registrationManager: RegistrationManager,
    private val regData: SipServiceRegistrationData
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        registrationManager.listener?.registerStates(regData)
    }
}
