/*
 * Failure callback for the terms-approval request: it shows a toast using the fragment's context,
 * then logs the error together with its throwable.
 */
package com.sysabex.bip.feature_onboarding.terms

import common.Logger
import common.ToastHelper

internal class FragmentTosApprovalFailure(
    private val fragment: TermsOfUseFragment,
): (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        with(fragment) {
            ToastHelper.show(requireContext(), null, 6)
        }

        Logger.e("TermsOfUseFragment", "sendTOSApproval failed", th)
    }
}
