/*
 * Success callback for the terms-approval request: it restarts the app through the fragment's
 * restartApp and then logs a debug message. The response itself is never read.
 */
package com.sysabex.bip.feature_onboarding.terms

import com.sysabex.entities.Imos.response.TosApprovalResponseBean
import common.Logger

internal class FragmentTosApprovalSuccess(
    private val fragment: TermsOfUseFragment,
): (TosApprovalResponseBean?) -> Unit {
    override fun invoke(tosApprovalResponse: TosApprovalResponseBean?) {
        with(fragment) {
            restartApp()
        }

        Logger.debug("TermsOfUseFragment", "sendTOSApproval success")
    }
}
