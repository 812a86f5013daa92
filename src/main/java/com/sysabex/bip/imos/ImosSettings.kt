package com.sysabex.bip.imos

import dagger.Lazy

/**
 * The settings groups the account server's domain configuration fills (common.GcmConfigStore), each read on first use;
 * GcmConfigApplier makes them anew when a new configuration came.
 */
class ImosSettings private constructor() {
    var applicationSettings: Lazy<Map<String, String>>? = null
    var contactSettings: Lazy<Map<String, String>>? = null
    var profileSettings: Lazy<Map<String, String>>? = null

    companion object {
        @JvmStatic
        val instance = ImosSettings()
    }
}
