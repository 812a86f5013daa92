/*
 * Copies the stored registration-cancelled preference into the caller's boolean reference, reading
 * it the same way as isRegistrationCancelled.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import com.sysabex.biputil.PreferenceHelper
import kotlin.jvm.internal.Ref

suspend fun RegisterPhoneViewModel.loadRegistrationCancelled(
    isRegistrationCancelled: Ref.BooleanRef
) {
    isRegistrationCancelled.element =
        PreferenceHelper.getBoolean("registeration_profile_cancelled", true)
}
