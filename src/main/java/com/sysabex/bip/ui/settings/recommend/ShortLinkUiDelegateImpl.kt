/*
 * Binds the short-link screen to ShortLinkViewModel. While the owner is at least STARTED, two
 * sibling coroutines collect view states and errors. Both are cancelled when it falls below
 * STARTED and restarted when it returns.
 */
package com.sysabex.bip.ui.settings.recommend

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sysabex.bip.location.ui.location.details.ParticlesContent
import com.sysabex.bip.ui.chat.ViewModelActionHandler
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal suspend fun observeShortLink(
    view: ShortLinkUiDelegateImpl,
    lifecycleOwner: LifecycleOwner,
    viewModel: ShortLinkViewModel
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Separate launches let both collections run at once, since a collect call suspends until
        // cancelled and a second sequential call would never start.
        launch {
            collectViewState(view, viewModel)
        }
        launch {
            collectErrors(view, viewModel)
        }
    }
}

private suspend fun collectViewState(
    view: ShortLinkUiDelegateImpl,
    viewModel: ShortLinkViewModel
) {
    viewModel.viewStateFlow.collect(ParticlesContent(view, viewModel, 6))
}

private suspend fun collectErrors(
    view: ShortLinkUiDelegateImpl,
    viewModel: ShortLinkViewModel
) {
    // Null values are skipped, so only a present error reaches the handler.
    viewModel.errorFlow.filterNotNull().collect {
        ViewModelActionHandler(view, 17).emit(it)
        // Shown once: a return to the screen does not show the same failure again.
        viewModel.clearShareLink()
    }
}
