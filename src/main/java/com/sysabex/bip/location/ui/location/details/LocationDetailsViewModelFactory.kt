package com.sysabex.bip.location.ui.location.details

import com.sysabex.bip.location.ui.location.details.model.OpenInMapsClicked
import com.sysabex.bip.location.ui.location.details.model.ShareClicked

/** What the details screen's view model is made with: the shared locations' repository. */
class LocationDetailsViewModelFactory(@JvmField val delegateFactory: Delegate) {
    class Delegate(@JvmField val placesRepositoryProvider: javax.inject.Provider<*>)
}

/** The details screen's send button: the location goes to the picker (and on to the chat). */
fun LocationDetailsViewModel.openInLocationPage() = handleEvent(OpenInMapsClicked)

/** The details screen's coordinates: the location opens in a maps app. */
fun LocationDetailsViewModel.shareLocation() = handleEvent(ShareClicked)
