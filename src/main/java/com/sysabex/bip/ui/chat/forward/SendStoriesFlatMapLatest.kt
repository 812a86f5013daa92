package com.sysabex.bip.ui.chat.forward

import com.sysabex.bip.stories.domain.SendStoriesFromForwardInteractor
import com.sysabex.interactors.execute
import kotlinx.coroutines.flow.Flow

/** Maps the latest list of forwarded stories to the interactor's send flow. */
private fun SendStoriesFromForwardInteractor.sendStoriesFlatMapLatest(
    list: List<BipForwardShareList>?
): Flow<Unit?> = execute(list)
