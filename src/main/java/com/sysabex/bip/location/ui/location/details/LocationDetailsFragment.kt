/*
 * Shows a location's name, address and coordinates over an embedded map, and lets the user open
 * the location in a map app or hand it back to the activity. onAttach takes the factories from the
 * app component, and onCreateView then builds the map view and puts it behind the layout. State
 * updates from the details view model fill the texts and move the camera to zoom 15, waiting for
 * the map to be ready if needed. Effects from that view model either go to the activity-scoped
 * view model or start a geo intent with a web fallback. restoreCameraPosition keeps the map
 * padding and marker margin equal to the bottom panel's height.
 */
package com.sysabex.bip.location.ui.location.details

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.huawei.wisesecurity.ucs.common.utils.a_2
import com.sysabex.bip.di.AppComponentHolder
import com.sysabex.bip.location.R
import com.sysabex.bip.location.databinding.FragmentLocationDetailsBinding
import com.sysabex.bip.location.MapViewFactory
import com.sysabex.bip.location.data.repository.PlacesRepository
import com.sysabex.bip.location.ui.core.view.LocationMapView
import com.sysabex.bip.location.ui.core.view.MapViewCallingType
import com.sysabex.bip.location.ui.core.view.MapViewOptions
import com.sysabex.bip.location.ui.location.LocationViewModel
import com.sysabex.bip.location.ui.location.details.model.LocationDetailsState
import com.sysabex.bip.location.ui.location.details.model.LocationDetailsUiEffect
import com.sysabex.bip.location.ui.location.details.model.OpenInMapsEffect
import com.sysabex.bip.location.ui.location.details.model.ShareLocationEffect
import com.sysabex.bip.location.ui.location.model.LocationUiAction
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.startActivityOrFallback
import com.sysabex.biputil.viewbinding.ViewBindingDelegate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class LocationDetailsFragment: BipThemeFragment() {
    /**
     * Assigned in onAttach; the activityViewModels delegate reads it lazily, so locationViewModel
     * must not be touched before attach.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var mapViewFactory: MapViewFactory
    private val locationViewModel: LocationViewModel by activityViewModels { viewModelFactory }
    /**
     * The saved-state factory passes the fragment arguments as defaults, so the handle starts with
     * those arguments; the repository is taken from the location component's details factory.
     */
    private val detailsViewModel: LocationDetailsViewModel by viewModels(
        factoryProducer = {
            object : AbstractSavedStateViewModelFactory(this, requireArguments()) {
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    // Casts the result of a_2.r on the context to AppComponentHolder, as onAttach
                    // does.
                    val placesRepository = ((a_2.r(requireContext()) as AppComponentHolder)
                        .locationComponent.detailsViewModelFactory as LocationDetailsViewModelFactory)
                        .delegateFactory.placesRepositoryProvider.get() as PlacesRepository
                    @Suppress("UNCHECKED_CAST")
                    return LocationDetailsViewModel(handle, placesRepository) as T
                }
            }
        }
    )
    /**
     * Binds to the already-inflated root, so it is usable only after onCreateView has returned a
     * view.
     */
    val binding: FragmentLocationDetailsBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentLocationDetailsBinding.bind(fragment.requireView())
    }
    /**
     * Holds the view built in onCreateView; every map call casts it to LocationMapView.
     */
    lateinit var mapView: FrameLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = (a_2.r(context) as AppComponentHolder).appComponent
        viewModelFactory = appComponent.viewModelFactory()
        mapViewFactory = appComponent.mapViewFactoryProvider.get() as MapViewFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = (inflater.inflate(R.layout.fragment_location_details, container, false) as ViewGroup).also { root ->
        mapViewFactory.create(
            requireContext(),
            viewLifecycleOwner,
            MapViewOptions()
        ).apply {
            registerView(this)
            setMapActionButtonVisibility(false)
            setMapViewCallingType(MapViewCallingType.LOCATION)
            hereIconOnHeader.setImageResource(R.drawable.ic_map_marker)
            // Index 0 places the map under the root's other children, so the detail panels draw
            // over it.
            root.addView(this as View, 0)
            mapView = this as FrameLayout
        }
        // Runs on the view lifecycle's scope; take(1) ends the collection after the first true
        // ready signal.
        viewLifecycleOwner.lifecycleScope.launch {
            // Wait for the first ready signal of the map
            (mapView as LocationMapView).mapReadyObservable.asFlow().filter { it }.take(1).collect {
                // The first ready signal applies padding for the panel's current height.
                restoreCameraPosition()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Compares the new height with the old one (oldBottom - oldTop), so moves alone do
        // nothing; e.g. a panel growing from 200 to 320 px sets padding and marker margin to 320.
        binding.viewBottomBackground.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (v.height != oldBottom - oldTop) {
                restoreCameraPosition()
            }
        }

        binding.btnSend.setOnClickListener {
            detailsViewModel.openInLocationPage()
        }

        binding.tvCoordinates.setOnClickListener {
            detailsViewModel.shareLocation()
        }

        // Both flows are collected through FlowObserver bound to this fragment, feeding state and
        // one-off effects separately.
        FlowObserver.observe(this, detailsViewModel.uiState, ::onStateUpdated)
        FlowObserver.observe(this, detailsViewModel.effects, ::handleUiEffect)
    }

    private fun onStateUpdated(state: LocationDetailsState) {
        // A null location leaves every field showing its previous value.
        val location = state.location ?: return
        binding.tvCoordinates.text = "${location.latitude}, ${location.longitude}"
        binding.tvAddress.text = location.address
        binding.tvName.text = location.name
        // If the map is not ready yet, each such update starts its own coroutine that moves the
        // camera once on the first true ready signal.
        if ((mapView as LocationMapView).isMapReady) {
            (mapView as LocationMapView).moveCameraTo(location.latitude, location.longitude, 15f)
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                (mapView as LocationMapView).mapReadyObservable.asFlow().filter { it }.take(1).collect {
                    (mapView as LocationMapView).moveCameraTo(location.latitude, location.longitude, 15f)
                }
            }
        }
    }

    private fun handleUiEffect(effect: LocationDetailsUiEffect) {
        when (effect) {
            is OpenInMapsEffect -> {
                // Hands the location to the activity-scoped view model as a LocationUiAction.
                locationViewModel.onAction(LocationUiAction(effect.location))
            }
            is ShareLocationEffect -> {
                with(effect) {
                    // Coordinates and query go straight into the URI; latitude 41.0 and longitude
                    // 29.0 give geo:41.0,29.0?q= followed by the query.
                    val geoUri = Uri.parse("geo:$latitude,$longitude?q=$query")
                    val mapIntent = Intent(Intent.ACTION_VIEW, geoUri)
                    try {
                        startActivity(mapIntent)
                    } catch (e: Exception) {
                        requireContext().startActivityOrFallback(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.google.com/maps/search/$latitude,$longitude?q=$query")
                            ),
                            true
                        )
                    }
                }
            }
        }
    }

    private fun restoreCameraPosition() {
        // The camera target is read before the padding changes and reapplied afterwards, so the
        // map keeps the same coordinates in view while the padded area shrinks.
        val cameraPosition = (mapView as LocationMapView).cameraPosition
        val bottomHeight = binding.viewBottomBackground.height
        (mapView as LocationMapView).setMapPadding(0, 0, 0, bottomHeight)
        val hereIconOnHeader: View = (mapView as LocationMapView).hereIconOnHeader
        val layoutParams = hereIconOnHeader.layoutParams as ViewGroup.MarginLayoutParams
        // The header marker is raised by the panel height, the same amount as the bottom padding.
        layoutParams.bottomMargin = bottomHeight
        hereIconOnHeader.layoutParams = layoutParams
        (mapView as LocationMapView).moveCamera(cameraPosition.latitude, cameraPosition.longitude)
    }
}
