package com.sysabex.bip.location.di

import android.content.Context
import com.sysabex.bip.location.data.repository.PlacesRepository
import com.sysabex.bip.location.ui.location.details.LocationDetailsViewModelFactory

/** The location screens' graph: the details screen's view model factory. */
class LocationComponent(context: Context) {
    val detailsViewModelFactory: Any = LocationDetailsViewModelFactory(
        LocationDetailsViewModelFactory.Delegate(javax.inject.Provider { PlacesRepository(context) }),
    )
}
