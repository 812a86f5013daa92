/*
 * Holds whether updated terms await approval. The value is read once from the saved-state key
 * EXTRA_UPDATED_TERMS, defaulting to false when absent, and is exposed read-only. The view model
 * also holds the interactor used after approval.
 */
package com.sysabex.bip.feature_onboarding.terms

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import o.ImosPresenter
import common.TermsOfUseInteractor

class TermsOfUseViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val imosPresenter: ImosPresenter<Any>,
    internal val interactor: TermsOfUseInteractor,
): ViewModel() {

    private val pendingState = MutableStateFlow(false)

    internal val isPending = pendingState.asStateFlow()

    init {
        pendingState.update { savedStateHandle.get<Boolean>("EXTRA_UPDATED_TERMS") ?: false }
    }
}
