/*
 * On approval, launches in the view model's scope an interactor request with
 * SetPendingApprovalRequest(false) and collects its flow, ignoring the response. launch returns at
 * once, so the fragment's restart follows without waiting.
 */
package com.sysabex.bip.feature_onboarding.terms

import androidx.lifecycle.viewModelScope
import com.sysabex.entities.Imos.response.TosApprovalResponseBean
import com.sysabex.interactors.execute
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import o.SetPendingApprovalRequest

internal class ViewModelTosApprovalSuccess(
    private val model: TermsOfUseViewModel,
): (TosApprovalResponseBean?) -> Unit {
    override fun invoke(tosApprovalResponse: TosApprovalResponseBean?) {
        with(model) {
            viewModelScope.launch {
                interactor.execute(SetPendingApprovalRequest(false)).collect()
            }
        }
    }
}
