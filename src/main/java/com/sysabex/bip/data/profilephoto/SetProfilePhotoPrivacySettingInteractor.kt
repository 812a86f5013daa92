package com.sysabex.bip.data.profilephoto

import android.content.Context
import com.sysabex.bip.data.UserListMode
import com.sysabex.bip.domain.PrivacyJidStore
import com.sysabex.bip.ui.settings.profilephoto.ProfilePhotoPrivacySelection
import com.sysabex.bip.xmpp.ProfilePhotoPrivacySenderImpl
import com.sysabex.bip.xmpp.client.smack.iq.PrivacySettings

/** The profile-photo privacy to set: who sees it, and the picked contacts when given (null: the list kept for it). */
class ProfilePhotoPrivacyRequest(val selection: ProfilePhotoPrivacySelection, val jids: Set<String>?)

/**
 * Makes a selection the user's profile-photo privacy: set on the messaging server ([ProfilePhotoPrivacySenderImpl]),
 * with the selection's contacts, then kept on the phone (PrivacyJidStore). A refusal throws and keeps nothing.
 */
class SetProfilePhotoPrivacySettingInteractor(private val context: Context) {
    suspend fun execute(request: ProfilePhotoPrivacyRequest) {
        val store = PrivacyJidStore.get(context)
        val mode = if (request.selection == ProfilePhotoPrivacySelection.SHARE_WITH) UserListMode.PROFILE_PHOTO_PRIVACY_ALLOWED
        else UserListMode.PROFILE_PHOTO_PRIVACY_DENIED
        val jids = request.jids ?: store.list(mode).value
        ProfilePhotoPrivacySenderImpl().send(PrivacySettings(request.selection.name, jids.sorted()), null)
        store.setSelection(PrivacyJidStore.PROFILE_PHOTO, request.selection.name, request.jids)
    }
}
