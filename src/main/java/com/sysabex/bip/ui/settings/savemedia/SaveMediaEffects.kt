package com.sysabex.bip.ui.settings.savemedia

import com.sysabex.biputil.SaveMediaToGalleryStrategyForChatInfo

/** What the save-to-gallery settings view model tells its screen once. */
sealed interface SaveMediaUiEffect

sealed class SaveMediaSettingsEffect : SaveMediaUiEffect {
    /** The choice could not be saved: the message to show. */
    data class ShowError(val message: String) : SaveMediaSettingsEffect()

    /** The choice was saved: the screen hands it back and closes. */
    open class SaveStrategySelected<T>(val strategy: T) : SaveMediaSettingsEffect()
}

/** The effects under the names the view model sends them by. */
typealias ShowError = SaveMediaSettingsEffect.ShowError

class SaveMediaSuccess(saveMediaToGalleryStrategyForChatInfo: SaveMediaToGalleryStrategyForChatInfo) :
    SaveMediaSettingsEffect.SaveStrategySelected<SaveMediaToGalleryStrategyForChatInfo>(saveMediaToGalleryStrategyForChatInfo)
