/*
 * Hands the number without its country code to the store-number interactor and suspends on
 * onIOAndFirst for its result.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import common.StorePhoneNumberRequest
import common.onIOAndFirst

suspend fun RegisterPhoneViewModel.storePhoneNumberAndWait(phoneNumberWithoutCountryCode: String) {
    storePhoneNumberInteractor(
        StorePhoneNumberRequest(
            phoneNumberWithoutCountryCode
        )
    ).onIOAndFirst()
}
