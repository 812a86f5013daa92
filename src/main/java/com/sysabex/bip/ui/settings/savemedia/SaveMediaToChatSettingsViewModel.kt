/*
 * Stores a chat's media-to-gallery strategy and reports the result as one-shot UI effects.
 * saveMediaState runs the interactor in viewModelScope. On success or any Throwable it queues
 * SaveMediaSuccess or ShowError through submitUiEffect, and effects exposes that queue as a flow.
 */
package com.sysabex.bip.ui.settings.savemedia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.R
import com.sysabex.bip.domain.SaveMediaToChatInteractor
import com.sysabex.bip.domain.SaveMediaToChatParams
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.biputil.SaveMediaToGalleryStrategyForChatInfo
import dagger.Lazy
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SaveMediaToChatSettingsViewModel(
    private val saveMediaInteractor: Lazy<SaveMediaToChatInteractor>,
    private val isNetworkAvailable: () -> Boolean,
    private val resourcesResolver: Lazy<ResourcesResolver>
) : ViewModel() {
    /**
     * With UNLIMITED capacity, send never suspends. Effects queue up while nothing collects and
     * are delivered later, each to a single collector.
     */
    private val effectChannel: Channel<SaveMediaUiEffect> = Channel(Channel.UNLIMITED)
    val effects: Flow<SaveMediaUiEffect> = effectChannel.receiveAsFlow()

    fun submitUiEffect(effect: SaveMediaUiEffect) {
        // Launching lets non-suspending callers use this, and each call sends in its own
        // coroutine.
        viewModelScope.launch { effectChannel.send(element = effect) }
    }

    fun saveMediaState(jid: String, strategy: SaveMediaToGalleryStrategyForChatInfo) {
        viewModelScope.launch {
            try {
                val params = SaveMediaToChatParams(jid = jid, saveMediaToGalleryStrategy = strategy)
                // Lazy.get() builds the interactor on first use, so it is only created once a save
                // is requested.
                saveMediaInteractor.get().saveMedia(params)
                submitUiEffect(
                    effect = SaveMediaSuccess(
                        saveMediaToGalleryStrategyForChatInfo = strategy
                    )
                )
            } catch (e: Throwable) {
                AppLogger.error(
                    "SaveMediaToChatSettingsViewModel",
                    "Unexpected error: ",
                    e
                )
                val errorMsg = resourcesResolver.get().getString(R.string.generic_error_popup)
                submitUiEffect(effect = ShowError(errorMsg))
            }
        }
    }
}
