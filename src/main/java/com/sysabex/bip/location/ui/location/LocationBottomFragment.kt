/*
 * Shows the bottom panel of the location screen and links its views to a LocationViewModel shared
 * with the host activity. Taps on the live, current and recent location rows and on nearby place
 * items are sent to the view model as actions. One collector of uiState redraws the panel: row
 * visibility, the current location icon and text, and which nearby places view is shown. A second
 * collector of uiEvents scrolls the horizontal list. The first BottomViewTypeChanged action is
 * sent only after both collectors are registered.
 */
package com.sysabex.bip.location.ui.location

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.huawei.wisesecurity.ucs.common.utils.a_2
import com.sysabex.bip.di.AppComponentHolder
import com.sysabex.bip.location.R
import com.sysabex.bip.location.databinding.FragmentLocationBottomBinding
import com.sysabex.bip.location.ui.location.model.BottomViewState
import com.sysabex.bip.location.ui.location.model.BottomViewType
import com.sysabex.bip.location.ui.location.model.BottomViewTypeChanged
import com.sysabex.bip.location.ui.location.model.CurrentLocationClicked
import com.sysabex.bip.location.ui.location.model.LiveLocationClicked
import com.sysabex.bip.location.ui.location.model.NearbyPlaceSelected
import com.sysabex.bip.location.ui.location.model.NearbyPlacesLoaded
import com.sysabex.bip.location.ui.location.model.NearbyPlacesStates
import com.sysabex.bip.location.ui.location.model.RecentLocationsClicked
import com.sysabex.bip.location.ui.location.model.ScrollToNearbyPlace
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.bip.theme.decorators.BipThemeRecyclerViewItemDecoration
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.view.hide
import com.sysabex.biputil.view.show
import com.sysabex.biputil.viewbinding.viewBindingFragment
import kotlin.math.roundToInt

class LocationBottomFragment : BipThemeFragment() {

    /**
     * Set in onAttach, before the viewModel delegate first reads it in onViewCreated. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so other fragments of the same activity that use this scope get the
     * same instance and its state.
     */
    private val viewModel by activityViewModels<LocationViewModel> {
        viewModelFactory
    }

    /**
     * Binds to the view that onCreateView inflates, so it can only be used while that view exists.
     */
    private val binding by viewBindingFragment(FragmentLocationBottomBinding::bind)

    /**
     * Made again in each onViewCreated, so it always belongs to the current view.
     */
    private lateinit var adapterNearbyPlaces: NearbyPlacesAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The result of a_2.r(context) is cast to AppComponentHolder, so a context it does not
        // match fails here with a ClassCastException.
        viewModelFactory = (a_2.r(context) as AppComponentHolder)
            .appComponent
            .viewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false lets the fragment manager attach the view to the container itself.
        return inflater.inflate(R.layout.fragment_location_bottom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewBackgroundLiveLocation.setOnClickListener {
            viewModel.onAction(LiveLocationClicked)
        }

        binding.viewBackgroundCurrentLocation.setOnClickListener {
            viewModel.onAction(CurrentLocationClicked)
        }

        binding.viewRecentLocations.setOnClickListener {
            viewModel.onAction(RecentLocationsClicked)
        }

        // Setup RecyclerView
        adapterNearbyPlaces = NearbyPlacesAdapter().also { registerThemeComponent(it) }
        binding.rvNearbyPlaces.apply {
            adapter = adapterNearbyPlaces
            setLifecycleOwner(viewLifecycleOwner)
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Transparent 4dp spacing between the horizontal items
            addItemDecoration(
                BipThemeRecyclerViewItemDecoration().apply {
                    marginStart = 0
                    dividerSize = ViewUtils.dpToPx(4f)
                    marginEnd = 0
                    setColor(ThemeManager.instance.currentTheme(), R.attr.staticColorTransparent)
                    marginTop = 0
                    marginBottom = 0
                    drawLastDivider = false
                    // Only gaps before the last item get a divider. For example, with 3 items,
                    // positions 0 and 1 pass because they are below 2, and position 2 does not.
                    dividerFilter = { position -> position < adapterNearbyPlaces.itemCount - 1 }
                    applyDrawables(null, null, null)
                })
            setOnItemClickListener { _, _, position, _: Long ->
                val item = adapterNearbyPlaces.getItem(position) ?: return@setOnItemClickListener
                viewModel.onAction(NearbyPlaceSelected(item.place))
            }
        }

        // State observation
        FlowObserver.observe(this, viewModel.uiState) { state ->
            ViewUtils.setVisible(state.showRecentLocations, binding.tvRecentLocations)
            ViewUtils.setVisible(state.showLiveLocation, binding.groupLiveLocation)

            // Only the expanded state shows the accuracy line. Any other state shows the collapsed
            // icon and hides that line.
            if (state.bottomViewState == BottomViewState.EXPANDED) {
                binding.ivCurrentLocation.setImageResource(R.drawable.ic_current_location_expanded)

                // The same rounded number picks the plural form and fills the text. For example,
                // an accuracy of 12.6 becomes 13 for both.
                val accuracy = state.location.accuracy.roundToInt()
                binding.tvShareCurrentLocationDesc.text = resources.getQuantityString(
                    R.plurals.accurate_up_to_x_meters,
                    accuracy,
                    accuracy
                )
                binding.tvShareCurrentLocationDesc.show()
            } else {
                binding.ivCurrentLocation.setImageResource(R.drawable.ic_current_location_collapsed)
                binding.tvShareCurrentLocationDesc.hide()
            }

            binding.tvShareCurrentLocation.text =
                if (state.bottomViewState == BottomViewState.COLLAPSED && state.selectedLocation != null) {
                    getString(R.string.send_this_location)
                } else {
                    getString(R.string.send_your_current_location)
                }

            // Shadows the outer state. Each branch sets all three views: Hidden hides all of them,
            // and every other branch shows exactly one.
            when (val state = state.nearbyPlacesState) {
                NearbyPlacesStates.Hidden -> {
                    binding.pbNearbyPlaces.hide()
                    binding.rvNearbyPlaces.hide()
                    binding.tvNoResults.hide()
                }

                NearbyPlacesStates.Loading,
                NearbyPlacesStates.Searching -> {
                    binding.pbNearbyPlaces.show()
                    binding.rvNearbyPlaces.hide()
                    binding.tvNoResults.hide()
                }

                is NearbyPlacesLoaded -> {
                    binding.pbNearbyPlaces.hide()
                    binding.rvNearbyPlaces.show()
                    binding.tvNoResults.hide()

                    // The list is only given to the adapter in this branch. The other states
                    // change visibility and leave the adapter's contents as they were.
                    adapterNearbyPlaces.submitList(state.places)
                }

                NearbyPlacesStates.Empty -> {
                    binding.pbNearbyPlaces.hide()
                    binding.rvNearbyPlaces.hide()
                    binding.tvNoResults.show()
                }
            }
        }

        FlowObserver.observe(this, viewModel.uiEvents) { event ->
            when (event) {
                is ScrollToNearbyPlace -> binding.rvNearbyPlaces.smoothScrollToPosition(event.position)
            }
        }

        // Sent on every view creation, after both collectors are registered, so the state this
        // action produces reaches the new views.
        viewModel.onAction(BottomViewTypeChanged(BottomViewType.DEFAULT))
    }

    companion object
}
