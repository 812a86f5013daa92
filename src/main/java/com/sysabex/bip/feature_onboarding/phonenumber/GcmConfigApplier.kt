/*
 * Handles a domain-configuration response: it saves the response first, then replaces the
 * application, contact and profile settings on the shared ImosSettings instance with new lazy
 * wrappers over the app component's providers.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import com.sysabex.bip.BipApplication
import com.sysabex.bip.imos.ImosSettings
import com.sysabex.data.interconnect.GcmConfigResponse
import o.AppComponent
import common.ComponentLocator
import common.GcmConfigStore
import o.LazyFactory

class GcmConfigApplier(
    private val model: RegisterPhoneViewModel
) : (GcmConfigResponse) -> Unit {
    override fun invoke(response: GcmConfigResponse) {
        GcmConfigStore.save(response)
        val imosSettings = ImosSettings.instance
        // The application component must be an AppComponent; the cast throws otherwise.
        val component = ComponentLocator.get(BipApplication.getAppContext()) as AppComponent
        imosSettings.applicationSettings = LazyFactory.create(component.applicationSettingsProvider)
        imosSettings.contactSettings = LazyFactory.create(component.contactSettingsProvider)
        imosSettings.profileSettings = LazyFactory.create(component.profileSettingsProvider)
    }
}
