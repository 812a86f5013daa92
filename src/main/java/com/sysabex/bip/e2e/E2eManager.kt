package com.sysabex.bip.e2e

import com.sysabex.biputil.PreferenceHelper
import io.reactivex.Single

/** End-to-end encryption of the account: whether its keys are registered with the server (kept in the preferences). */
object E2eManager {
    const val KEY_REGISTERED = "e2e_keys_registered"

    fun getRegistration(): Single<Boolean> = Single.fromCallable { PreferenceHelper.getBoolean(KEY_REGISTERED, false) }
}
