/*
 * Receives UserData from a certificate request and sets the core's TLS certificate and key from
 * its chain and private key bytes. It then reruns stack initialisation as a reinit for the held
 * registration data.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.voip.UserData
import com.sysabex.voip.CoreProvider

internal class CheckReinitAndHandleCallback(
    private val registrationManager: RegistrationManager,
    private val regData: SipServiceRegistrationData
) : (UserData) -> Unit {
    override fun invoke(it: UserData) {
        CoreProvider.getInstance().also { lp ->
            lp.core.setTlsCert(String(it.clientCertsChain))
            lp.core.setTlsKey(String(it.clientPrivateKey))
            registrationManager.initStackAndHandle(isReinit = true, regData = regData)
        }
    }
}
