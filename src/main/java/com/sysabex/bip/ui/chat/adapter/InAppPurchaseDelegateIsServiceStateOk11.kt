/*
 * Turns a service entity into a ServiceState. Its result is true only for an active service that
 * either needs no subscription or is registered.
 */
package com.sysabex.bip.ui.chat.adapter

import android.app.Activity
import com.sysabex.bip.ui.chat.ServiceChatActivity
import com.sysabex.data.discover.ServiceEntity

internal class InAppPurchaseDelegateIsServiceStateOk11(private val activity: Activity) : (ServiceEntity) -> ServiceState {
    override fun invoke(serviceEntity: ServiceEntity): ServiceState {
        with(serviceEntity) {
            // registered is read only when subscription is true, and a null value there makes !!
            // throw.
            if (isActive && (!subscription || registered!!)) {
                return ServiceState(active = null, result = true)
            }
            // On failure, active carries the service's flag only inside a ServiceChatActivity;
            // elsewhere it stays null.
            return if (activity is ServiceChatActivity) {
                ServiceState(active = isActive, result = false)
            } else {
                ServiceState(active = null, result = false)
            }
        }
    }
}
