/*
 * Shows a searchable list of countries and hands the tapped country's ISO code back to the caller
 * as a fragment result. A view model, built through a saved-state factory, exposes the full
 * country list, a mutable list state, a list flow and an optional selected-country flow. The
 * fragment feeds the list flow into the adapter and adds the selected country as a header row.
 * Typed text is debounced and tokenized, and the matching countries are written back into the view
 * model's list state. Tapping a row or the back button hides the keyboard if it is up, then posts
 * a delayed task on the main thread.
 */
package com.sysabex.bip.feature_onboarding.countrypick

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.widget.textChanges
import com.sysabex.bip.feature_onboarding.R
import com.sysabex.bip.feature_onboarding.adapters.CountriesRecyclerViewListAdapter
import com.sysabex.bip.feature_onboarding.adapters.CountrySelectionItem
import com.sysabex.bip.feature_onboarding.components.BaseOnboardingFragment
import com.sysabex.bip.feature_onboarding.databinding.FragmentCountryPickerBinding
import com.sysabex.biputil.collectWithLifecycle
import com.sysabex.biputil.countries.Country
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.update
import o.BipTheme
import o.CountryPickerTask
import o.KeyboardCallback
import o.KeyboardInsetsListener
import com.sysabex.biputil.viewbinding.ViewBindingDelegate
import common.Logger
import o.StickyHeaderDecorationBuilder
import o.ThemedBackgroundBuilder
import o.UiSchedulers
import o.WorkerSchedulers
import o.activityComponent
import o.dpToPx
import o.hideKeyboard
import o.mapTextWithFindingSymbols
import o.removeKeyboardListener
import o.resolveThemeColor
import o.setKeyboardListener
import o.setViewsVisible
import o.showToast

class CountryPickerFragment : BaseOnboardingFragment() {

    /**
     * The fragment's arguments seed the SavedStateHandle, and an empty Bundle stands in when there
     * are none.
     */
    private val viewModel: CountryPickerViewModel by viewModels(
        factoryProducer = {
            AssistedViewModelFactory(
                this,
                arguments ?: Bundle(),
                this
            )
        }
    )

    /**
     * The factory builds the view model with the countries repository from the hosting activity's
     * component, so it can only run while the fragment is attached to an activity.
     */
    class AssistedViewModelFactory(owner: Fragment, defaultArgs: Bundle?, private val countryFragment: CountryPickerFragment) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return CountryPickerViewModel(handle, countryFragment.requireActivity().activityComponent().countriesRepository()) as T
        }
    }

    var keyboardShown = false

    /**
     * This binds to the already inflated view through requireView(), so the binding can only be
     * read after onCreateView has returned a view.
     */
    private val bindingDelegate = ViewBindingDelegate { fragment: Fragment ->
        FragmentCountryPickerBinding.bind(fragment.requireView())
    }
    private val binding: FragmentCountryPickerBinding by bindingDelegate
    /**
     * The adapter is created lazily because it needs a Context, which only exists once the
     * fragment is attached; its first use is in onViewCreated.
     */
    private val adapter by lazy { CountriesRecyclerViewListAdapter(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_country_picker, container, /* attachToRoot = */ false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnToolbarBack.setOnClickListener {
            hideKeyboardThenDismiss()
        }

        binding.rvCountries.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = this@CountryPickerFragment.adapter
            setIndexBarVisibility(true)
            setHasFixedSize(true)
            hideFastScroller()
            // The empty view appears only when the adapter is empty and the search box has text,
            // so an empty list with no query does not show the no-results message.
            setEmptyViewVisibilityProvider { _, _ ->
                (this@CountryPickerFragment.adapter.getCount() == 0) && (binding.etCountrySearch.text?.isNotEmpty() ?: false)
            }
            setEmptyView(binding.tvEmptySearch)
            addItemDecoration(
                StickyHeaderDecorationBuilder(0).apply { withAdapter(this@CountryPickerFragment.adapter) }.build()
            )

            val dividerColor = resolveThemeColor(R.attr.themeDividerColorNewDesign)
            val dividerHeight = dpToPx(1F)
            val horizontalInset = resources.getDimensionPixelSize(R.dimen.material_row_padding_horizontal)
            val largeHorizontalInset = resources.getDimensionPixelSize(R.dimen.material_row_padding_horizontal_big)
            // The dividers are 1dp tall in the theme's divider colour, and none is drawn after the
            // last row.
            addItemDecoration(BipRecyclerViewItemDecoration().apply {
                orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST
                this.dividerHeight = dividerHeight
                this.dividerColor = dividerColor
                this.horizontalInset = horizontalInset
                this.largeHorizontalInset = largeHorizontalInset
                drawLastDivider = false
                excludedPositions = null
                setDividerConditions(null, null, null)
            })

            addOnItemClickListener { _, _, i, _ ->
                if (this@CountryPickerFragment.adapter.isExtraItem(i)) {
                    hideKeyboardThenDismiss()
                } else {
                    (this@CountryPickerFragment.adapter.let { countries -> countries.getItem(countries.toItemPosition(i)) } as Country?)
                        ?.let {
                            // The parent must listen with the same request key and read the code
                            // under EXTRA_COUNTRY_CODE_BUNDLE.
                            setFragmentResult(
                                EXTRA_COUNTRY_CODE,
                                bundleOf(EXTRA_COUNTRY_CODE_BUNDLE to it.codeISO)
                            )
                            hideKeyboardThenDismiss()
                        }
                        ?: run {
                            showToast(R.string.generic_error_popup, requireContext(), 0)
                        }
                }
            }
        }

        binding.btnSearchClear.setOnClickListener { binding.etCountrySearch.setText("") }

        // RxBinding's textChanges emits the current text on subscribe, so this chain also runs
        // once for the initial text.
        binding.etCountrySearch.textChanges()
            .doOnNext {
                setViewsVisible(it.isNotEmpty(), binding.btnSearchClear)
                if (it.isEmpty()) setViewsVisible(false, binding.tvEmptySearch)
                binding.tvEmptySearch.text = getString(R.string.empty_search).format(it)
            }
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(UiSchedulers.mainThread())
            .observeOn(WorkerSchedulers.background)
            .map { query ->
                val text = query.replace("\"".toRegex(), "")

                requireContext().mapTextWithFindingSymbols(text)
                    .also {
                        adapter.setSearchTokens(it)
                    }
                    .map { token -> token.lowercase(Locale.US) }
                    .let { tokens ->
                        // Emit filtered results
                        val filtered = viewModel.allCountries.value.filter { country ->
                            val countryName = country.name.lowercase(Locale.US)
                            val tel = country.prefix.lowercase(Locale.US)

                            tokens.any { keyword ->
                                countryName.contains(keyword) || tel.contains(keyword)
                            }
                        }
                        viewModel.countriesState.update { filtered }
                    }
            }
            .subscribe({}, { Logger.e("CountryPickerFragment", "country search", it) })
            .let { disposables.add(it) }

        collectWithLifecycle(this, viewModel.countriesFlow) {
            adapter.submitList(it, CountryPickerTask(this@CountryPickerFragment, 0))
        }
        collectWithLifecycle(this, viewModel.selectedCountryFlow) { country ->
            if (country != null && adapter.extraItemCount() <= 0) {
                CountrySelectionItem(binding.rvCountries, country).let { item ->
                    adapter.addExtraView(item.viewHolder.itemView)
                    addThemeable(item)
                }
            }
        }
    }

    /**
     * The index bar and the first section header show only when the keyboard is hidden and the
     * search text is empty; a shown keyboard or any typed text hides both.
     */
    fun updateIndexBarVisibility() {
        (keyboardShown.not() && binding.etCountrySearch.text.let { it.isNullOrEmpty() }).let { show ->
            binding.rvCountries.setIndexBarVisibility(show)
            adapter.setSectionHeaderVisibility(0, show)
        }
    }

    fun hideKeyboardThenDismiss() {
        (keyboardShown).let { keyboardVisible ->
            if (keyboardVisible) {
                requireActivity().hideKeyboard(binding.etCountrySearch, true)
            }
            // Give the keyboard time to close before leaving the screen
            Handler(Looper.getMainLooper()).postDelayed(
                CountryPickerTask(this, 1),
                if (keyboardVisible) 150L else 0L
            )
        }
    }

    /**
     * These keys are shared with callers that read the fragment result.
     */
    companion object {
        const val EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE"
        const val EXTRA_COUNTRY_CODE_BUNDLE = "EXTRA_COUNTRY_CODE_BUNDLE"
    }

    override fun onPause() {
        super.onPause()
        // The keyboard listener is attached only while the fragment is resumed and is removed here
        // so it is not left on the window.
        requireActivity().window.removeKeyboardListener()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.setKeyboardListener(insetsListener, keyboardCallback)
        // Requesting insets right away delivers the current insets to the newly set listener
        // without waiting for the next layout change.
        requireActivity().window.decorView.requestApplyInsets()
    }

    override fun onApplyTheme(theme: BipTheme) {
        super.onApplyTheme(theme)
        // The search field gets a rounded background with a 24 corner radius, coloured from the
        // theme's search background attribute, and it is rebuilt each time a theme is applied.
        binding.searchContainer.background = ThemedBackgroundBuilder(null, theme).apply {
            cornerRadius(24F)
            colorAttr(R.attr.themeSearchNewBackground)
        }.build()
    }

    /**
     * These fields are set when the fragment is constructed, so they are ready before onResume
     * first reads them.
     */
    private val insetsListener = KeyboardInsetsListener(this, 0)
    private val keyboardCallback = KeyboardCallback(0)
}
