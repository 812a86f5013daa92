/*
 * Passes the pending-approval flag to the terms interactor and awaits its result through
 * onIOAndFirst.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import common.onIOAndFirst
import o.SetPendingApprovalRequest

suspend fun RegisterPhoneViewModel.setPendingApprovalStateAndWait(isPending: Boolean) {
    termsInteractor(
        SetPendingApprovalRequest(
            isPending
        )
    ).onIOAndFirst()
}
