package com.sysabex.bip.location.ui.location.details

import com.sysabex.bip.ui.settings.recommend.RecommendViewState
import com.sysabex.bip.ui.settings.recommend.ShortLinkUiDelegateImpl
import com.sysabex.bip.ui.settings.recommend.ShortLinkViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The view-state collectors the tree names by this class and a case number. 6: the invitation short link's states; one
 * that has its link is shared once (the view model's state is cleared after it).
 */
class ParticlesContent(
    private val view: ShortLinkUiDelegateImpl,
    private val viewModel: ShortLinkViewModel,
    private val which: Int
) : FlowCollector<RecommendViewState?> {
    override suspend fun emit(value: RecommendViewState?) {
        if (which == 6 && value?.shortUrl != null) {
            view.share(value)
            viewModel.clearShareLink()
        }
    }
}
