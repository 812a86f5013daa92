/*
 * Starts the domain-configuration request for a phone number through the GCM presenter's service,
 * passing the client id stored in preferences.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import com.sysabex.biputil.PreferenceHelper
import common.ImosObservable

class GcmConfigFetcher(
    private val model: RegisterPhoneViewModel
) : (String) -> ImosObservable {
    override fun invoke(phoneNumber: String): ImosObservable {
        val presenter = model.gcmPresenterLazy.get()
        val clientId = PreferenceHelper.getString("client_id", "0", false)
        return presenter.service.getUserDomainConfig(phoneNumber, clientId)
    }
}
