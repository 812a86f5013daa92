package com.sysabex.bip.feature_onboarding.phonenumber

import common.TermsApprovalRequest
import common.onIOAndFirst

suspend fun RegisterPhoneViewModel.setPendingApprovalStateAndWait(isPending: Boolean) {
    // Same wait pattern as storePhoneNumberAndWait, for the approval state.
    termsInteractor(
        TermsApprovalRequest(
            isPending
        )
    ).onIOAndFirst()
}
