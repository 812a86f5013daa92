/*
 * Reads the sheet type from saved state and sends one-shot effects to the view through a buffered
 * channel. A title effect is sent when the model is created, and a URL-load effect is sent on each
 * start call.
 */
package com.sysabex.bip.onboarding.terms

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.Lazy
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class BrowserViewModel(
    savedStateHandle: SavedStateHandle,
    val browserProvider: Lazy<TermsUrlProvider>
) : ViewModel() {
    /**
     * The saved int is used as an index into values(), and a missing key uses TERMS_OF_USE.value.
     * An out-of-range index such as 99 makes getOrNull return null, which falls back to
     * TERMS_OF_USE.
     */
    private val fragmentType =
        FragmentType.values().getOrNull(
            savedStateHandle.get<Int>("extra_fragment_type")
                ?: FragmentType.TERMS_OF_USE.value
        ) ?: FragmentType.TERMS_OF_USE

    /**
     * With an unlimited buffer, send never suspends, so the title sent in init waits until the
     * view collects; receiveAsFlow gives each effect to one collector.
     */
    private val effectChannel = Channel<BrowserEffect>(Channel.UNLIMITED)
    val effectFlow: Flow<BrowserEffect> = effectChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            effectChannel.send(BrowserEffect.ShowTitleEffect(fragmentType))
        }
    }

    /** Loads the page of this sheet's type. */
    fun start() {
        viewModelScope.launch {
            // The dagger Lazy provider is created on the first start call.
            effectChannel.send(BrowserEffect.LoadUrlEffect(browserProvider.get().getUrl(fragmentType)))
        }
    }
}
