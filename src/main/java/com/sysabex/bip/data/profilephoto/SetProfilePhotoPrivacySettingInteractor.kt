package com.sysabex.bip.data.profilephoto

import android.content.Context
import com.sysabex.bip.domain.PrivacyJidStore
import com.sysabex.bip.ui.settings.profilephoto.ProfilePhotoPrivacySelection

/** The profile-photo privacy to set: who sees it, and the picked contacts when given (null: the list kept for it). */
class ProfilePhotoPrivacyRequest(val selection: ProfilePhotoPrivacySelection, val jids: Set<String>?)

/**
 * Makes a selection the user's profile-photo privacy, kept on the phone (PrivacyJidStore); the server's privacy
 * protocol is not in the tree.
 */
class SetProfilePhotoPrivacySettingInteractor(private val context: Context) {
    suspend fun execute(request: ProfilePhotoPrivacyRequest) =
        PrivacyJidStore.get(context).setSelection(PrivacyJidStore.PROFILE_PHOTO, request.selection.name, request.jids)
}
