package com.sysabex.bip.domain

import com.sysabex.biputil.PreferenceHelper

/** What the signed-in session may use; kept in the app's preferences. */
open class SessionState {
    /** Whether the services page (chats with services, context 4) has a tab of its own. */
    fun isServicesEnabled(): Boolean = PreferenceHelper.getBoolean(KEY_SERVICES_ENABLED, false)

    companion object {
        const val KEY_SERVICES_ENABLED = "services_enabled"
    }
}
