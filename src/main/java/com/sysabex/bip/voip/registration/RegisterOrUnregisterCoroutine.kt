/*
 * Registers or unregisters the account stored in accountForHandle, depending on forRegister. When
 * registering, an account the core already holds with state Ok is re-registered immediately.
 * Otherwise the account must be active before register runs, and activity for APP2NETIMS is
 * checked through accountChecker. An inactive account is reported to the listener and the crash
 * tracker.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.bip.logger.BipLogger
import com.sysabex.biputil.crashtracker.CrashTracker
import com.sysabex.entities.sql.SipAccountEntity
import com.sysabex.voip.CoreProvider

import kotlinx.coroutines.CoroutineScope

import org.linphone.core.RegistrationState

private const val TAG = "linphoneRegistrationMan"

internal class RegisterOrUnregisterCoroutine(
    private val registrationManager: RegistrationManager,
    private val regData: SipServiceRegistrationData
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        BipLogger.info(TAG, "registerOrUnregister")

        with(regData) {
            with(registrationManager) {
                // runCatching catches every Throwable, CancellationException included, so any
                // failure here is only logged and never propagated.
                runCatching {
                    val account = accountForHandle
                    BipLogger.info(TAG, "account service for handle: ${account.getService()}")

                    // Runs before either branch, for registering and unregistering alike.
                    prepareRegistration()

                    if (forRegister) {
                        val coreProvider = CoreProvider.getInstance()
                        BipLogger.verbose("linphone_StackManager", "isRegistered")
                        // The lookup uses number and domain. A missing account, or any state other
                        // than Ok, counts as not registered.
                        val registeredAccount = coreProvider.findAccount(account.getNumber(), account.getDomain())

                        if (registeredAccount == null || registeredAccount.getState() != RegistrationState.Ok) {
                            val isAccountActive = when (account.getService()) {
                                SipAccountEntity.Service.APP2NETIMS -> accountChecker.isApp2NetImsActive()
                                else -> account.isActive()
                            }

                            if (isAccountActive) {
                                register(account = account)
                            } else {
                                // The listener is told first; then the same message is logged and
                                // reported as an Exception to the crash tracker.
                                listener?.onSipServiceRegFailed(account.getService())
                                val errorMsg =
                                    "account ${account.getService()} is not active. Can not register"
                                BipLogger.error(TAG, errorMsg, null)
                                CrashTracker.report(Exception(errorMsg))
                            }
                        } else {
                            CoreProvider.getInstance().registerImmediately(
                                username = account.getNumber(),
                                domain = account.getDomain()
                            )
                        }
                    } else {
                        // Unregistering needs no lookup or activity check.
                        unregister(account = account)
                    }
                }.onFailure { t ->
                    BipLogger.error(TAG, "registerOrUnregister error", t)
                }
            }
        }
    }
}
