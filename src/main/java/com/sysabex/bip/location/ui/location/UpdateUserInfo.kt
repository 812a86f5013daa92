/*
 * Copies the current user's display name and photo URL into the UI state.
 */
package com.sysabex.bip.location.ui.location

import kotlinx.coroutines.flow.update

private suspend fun LocationViewModel.updateUserInfo() {
    // Read outside update, whose lambda cannot suspend and may rerun.
    val profile = currentUserProvider.get()
    val displayName = profile.displayName
    val photoUrl = profile.photoUrl

    mutableUiState.update { current ->
        current.copy(
            userDisplayName = displayName,
            userPhotoUrl = photoUrl,
        )
    }
}
