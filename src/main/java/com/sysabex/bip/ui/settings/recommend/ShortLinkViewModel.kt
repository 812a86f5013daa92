/*
 * Fetches a shortened invite URL and publishes it, together with the share type, text and subject,
 * as one RecommendViewState for the sharing UI. toShortLink builds the state, clears any old
 * error, runs the interactor's flow and emits the state once a URL arrives. Failures are logged
 * and go to errorFlow instead. clearShareLink resets both flows to null.
 */
package com.sysabex.bip.ui.settings.recommend

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.logger.AppLogger
import com.sysabex.interactors.invite.GetInviteShortenUrlInteractor
import com.sysabex.interactors.invite.InviteShortenUrlRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class ShortLinkViewModel(
    private val getInviteShortenUrlInteractor: GetInviteShortenUrlInteractor,
) : ViewModel() {

    /**
     * Null until a URL has been fetched, and null again after clearShareLink; observers read it
     * through viewStateFlow.
     */
    private val viewState = MutableStateFlow<RecommendViewState?>(null)
    val viewStateFlow = viewState.asStateFlow()

    private val errorState = MutableStateFlow<Throwable?>(null)
    val errorFlow = errorState.asStateFlow()

    fun clearShareLink() {
        viewModelScope.launch {
            viewState.emit(null)
            errorState.emit(null)
        }
    }

    fun toShortLink(recommendShareType: RecommendShareType, shareText: String?, subject: String?){
        RecommendViewState().apply {
            this.shareType = recommendShareType
            this.shareText = shareText
            this.shortUrl = null
            this.subject = subject
            viewModelScope.launch {
                // Cleared first so that an error from an earlier attempt does not show while this
                // request runs.
                errorState.emit(null)
                getInviteShortenUrlInteractor.execute(request = InviteShortenUrlRequest())
                    .catch {
                        AppLogger.error(TAG, "getShortUrl error", it)
                        errorState.emit(it)
                    }
                    .collect { response ->
                    shortUrl = response.url
                     viewState.emit(this@apply)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ShortLinkViewModel"
    }

}
