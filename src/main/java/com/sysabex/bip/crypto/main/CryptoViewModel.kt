/*
 * Fetches a link from CreateCryptoLinkInteractor for the screen name passed in saved state and
 * publishes it, or an error message, through linkState. Construction requires that name, starts
 * collecting the actions flow and requests the first link; prepareLink may be called again to
 * retry.
 */
package com.sysabex.bip.crypto.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.event.CryptoHealth
import com.sysabex.bip.crypto.CryptoResources
import com.sysabex.bip.crypto.domain.CreateCryptoLinkInteractor
import com.sysabex.bip.crypto.domain.CryptoLinkRequest
import com.sysabex.biputil.ResourcesResolver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CryptoViewModel(
    savedStateHandle: SavedStateHandle,
    private val createLinkInteractor: CreateCryptoLinkInteractor,
    private val resourcesResolver: ResourcesResolver,
    private val isNetworkAvailable: () -> Boolean,
    private val bipHealthAnalytics: dagger.Lazy<HealthAnalytics>
) : ViewModel() {

    private val screenName = savedStateHandle.get<String>("ARG_SCREEN_NAME")
        ?: throw IllegalArgumentException("Required value was null.")

    val actions = MutableSharedFlow<CryptoAction>()

    val counter = MutableStateFlow(0)

    val linkState = MutableStateFlow(LinkUiState.initial)

    init {
        viewModelScope.launch {
            actions.collect(::onAction)
        }

        prepareLink()
    }

    fun prepareLink() {
        viewModelScope.launch {

            runCatching {
                // Link and error are both reset first, so observers see neither an old link nor an
                // old error while the request runs.
                linkState.value = linkState.value.copy(link = null, error = null)
                createLinkInteractor.doWork(CryptoLinkRequest(screenName = screenName))
            }.onSuccess {
                linkState.value = LinkUiState(link = it, error = linkState.value.error)
            }.onFailure {
                bipHealthAnalytics.get().logEvent(CryptoHealth.PrepareLinkError(screenName, it))
                // The kept link is the current one, which the reset above left null unless another
                // call changed it.
                linkState.value = LinkUiState(
                    link = linkState.value.link,
                    error = resourcesResolver.getString(CryptoResources.address_general_error)
                )
            }
        }
    }

    private fun onAction(action: CryptoAction) {

    }

    fun submitAction(action: CryptoAction) {
        // Emitting in a coroutine is needed because emit on a shared flow without buffer suspends
        // until the collector started in init takes the action.
        viewModelScope.launch {
            actions.emit(action)
        }
    }
}
