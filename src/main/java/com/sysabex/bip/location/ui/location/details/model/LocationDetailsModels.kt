package com.sysabex.bip.location.ui.location.details.model

import com.sysabex.bip.location.data.repository.RecentPlace
import com.sysabex.bip.stories.privacy.userlist.LocationDetailsEvent

/** The details screen's state: the shared location shown (null until it is read). */
data class LocationDetailsState(val location: RecentPlace?)

/** Open the location in a maps app. */
object OpenInMapsClicked : LocationDetailsEvent

/** Share the location. */
object ShareClicked : LocationDetailsEvent

/** What the details screen does once: open a maps app, or share the location. */
sealed interface LocationDetailsUiEffect

class OpenInMapsEffect(val location: RecentPlace) : LocationDetailsUiEffect

class ShareLocationEffect(val latitude: Double, val title: String?, val longitude: Double) : LocationDetailsUiEffect {
    /** What a maps app searches for: the place's title. */
    val query: String get() = android.net.Uri.encode(title ?: "")
}
