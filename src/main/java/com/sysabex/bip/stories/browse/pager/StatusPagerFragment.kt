/*
 * Shows one status owner per page in a ViewPager2, driven by the state flow of
 * StatusPagerViewModel. The companion functions pack the owner and status queries into an argument
 * bundle and open StatusBrowseActivity with this fragment's class name. onViewCreated attaches the
 * adapter, transformer and page-change callback, then collects state. Each state replaces the
 * adapter items, moves to the current item and, after layout, tells child pages which one is
 * selected. The callback reports selection to the view model and scroll state to the activity view
 * model, and it turns input back on when the pager stops; nextPage and previousPage turn input off
 * while they move.
 */
package com.sysabex.bip.stories.browse.pager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import com.sysabex.bip.R
import com.sysabex.bip.stories.browse.StatusBrowseActivity
import com.sysabex.bip.theme.components.BipThemeFragment
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.Pair
import com.sysabex.bip.logger.AppLogger
import common.StatusBrowseAction
import common.StatusBrowseComponentOwner
import common.StatusBrowseViewModel
import common.StatusFragmentProvider
import common.StatusPage
import common.StatusPageNavigator
import common.StatusPageTransformer
import common.StatusPagerAdapter
import common.StatusPagerEvent
import common.StatusPagerState
import common.StatusPagerViewModel
import common.PageSelectionAware
import o.ThemeManager
import common.collectInViewLifecycle

class StatusPagerFragment : BipThemeFragment(), StatusPageNavigator {

    /**
     * Set by the inject call in onCreate, which must run before the lazy adapter builds any page.
     */
    @Inject lateinit var childFragmentProvider: StatusFragmentProvider

    companion object {

        @JvmStatic
        fun startFromActivity(
            activity: Activity,
            startItemJid: String,
            ownersListQuery: Pair<String, List<String>>,
            statusQuery: Pair<String, List<String>>
        ) {
            // The activity gets the fragment class name under "fragment_class" and the bundle
            // under "args".
            val statusPager = StatusPagerFragment::class.java.name
            // Unlike startBrowseFromFragment, no "ext_owners_list_except" entry is written here.
            val args = bundleOf(
                "ext_start_item_jid" to startItemJid,
                "ext_statuses_query_for_owner" to statusQuery,
                "ext_owners_list_query" to ownersListQuery,
                "ext_first_status_index" to FirstItemSelectionPolicy.First
            )
            val intent = Intent(activity, StatusBrowseActivity::class.java)
            intent.putExtra("fragment_class", statusPager)
            intent.putExtra("args", args)
            activity.startActivity(intent)
        }

        fun startFromFragment(
            fragment: Fragment,
            startFrom: String,
            browseUsersQuery: Pair<String, List<String>>,
            statusesQuery: Pair<String, List<String>>?
        ) {
            // Always passes exceptUser = false and the First selection policy.
            startBrowseFromFragment(
                fragment,
                startFrom,
                browseUsersQuery,
                exceptUser = false,
                statusesQuery = statusesQuery,
                firstItemSelectionPolicy = FirstItemSelectionPolicy.First
            )
        }

        fun startBrowseFromFragment(
            fragment: Fragment,
            ownerJidToStartFrom: String,
            ownersListQuery: Pair<String, List<String>>,
            exceptUser: Boolean,
            statusesQuery: Pair<String, List<String>>?,
            firstItemSelectionPolicy: FirstItemSelectionPolicy
        ) {
            val statusPager = StatusPagerFragment::class.java.name
            val args = bundleOf(
                "ext_start_item_jid" to ownerJidToStartFrom,
                "ext_owners_list_query" to ownersListQuery,
                "ext_owners_list_except" to exceptUser,
                "ext_statuses_query_for_owner" to statusesQuery,
                "ext_first_status_index" to firstItemSelectionPolicy
            )
            val intent = Intent(fragment.requireContext(), StatusBrowseActivity::class.java)
            intent.putExtra("fragment_class", statusPager)
            intent.putExtra("args", args)
            fragment.startActivity(intent)
        }
    }

    /**
     * The fragment arguments, or an empty bundle if there are none, become the defaults of the
     * SavedStateHandle given to the view model.
     */
    private val pagerViewModel: StatusPagerViewModel by viewModels {
        AssistedViewModelFactoryProvider(this, arguments ?: bundleOf(), this)
    }

    /**
     * Shared with the hosting activity, which receives PagerScrolling actions from the page-change
     * callback.
     */
    private val activityViewModel: StatusBrowseViewModel by activityViewModels()
    private lateinit var pager: ViewPager2

    /**
     * Built lazily, on first use in onViewCreated, after injection. Each page gets the owner jid
     * under an empty key, its query page, and the first-status policy copied from this fragment's
     * arguments; requireNotNull throws if that entry is missing.
     */
    private val adapter: StatusPagerAdapter by lazy {
        StatusPagerAdapter(
            childFragmentManager,
            lifecycle,
            { jid, queryPage ->
                childFragmentProvider.create(
                    bundleOf(
                        "" to jid,
                        "ext_query_page" to queryPage,
                        "ext_first_status_index" to requireNotNull(requireArguments()["ext_first_status_index"])
                    )
                )
            }
        )
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        // Counts consecutive scroll reports where the last page is at rest, and resets on any
        // other report. The first such report is 0, so nothing is sent and the count becomes 1; a
        // repeat then notifies the page.
        var skipFirst = 0

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // the first time the last page settles is not reported
            if (position == adapter.itemCount - 1 && positionOffset == 0f) {
                if (skipFirst++ != 0) {
                    pager.notifyOnLastPage(position)
                }
            } else {
                skipFirst = 0
            }
        }

        // Child pages are found by the tag "f" plus their position; only the page at the given
        // position receives onLastPageSettled.
        private fun ViewPager2.notifyOnLastPage(position: Int) {
            val pagerCount = this.adapter?.itemCount ?: 0
            for (i in 0 until pagerCount) {
                val fragment = childFragmentManager.findFragmentByTag("f$i")
                if (position == i) {
                    (fragment as StatusPage?)?.onLastPageSettled()
                }
            }
        }

        // When the pager stops, every page learns whether it is the current one, the background
        // clears, and input is enabled again after nextPage or previousPage turned it off. Any
        // other state sends true to the activity view model.
        override fun onPageScrollStateChanged(state: Int) {
            // 0 = stop
            // 1 = dragging
            // 2 = settling
            if (state == 0) {
                val currentPosition = pager.currentItem
                val pagerCount = pager.adapter?.itemCount ?: 0
                for (i in 0 until pagerCount) {
                    val fragment: Fragment? = childFragmentManager.findFragmentByTag("f$i")
                    val isSelected = currentPosition == i
                    fragment.setFragmentSelected(isSelected)
                }
                updateBackground(selected = false)
                pager.isUserInputEnabled = true
            } else {
                updateBackground(selected = true)
            }
            activityViewModel.onAction(StatusBrowseAction.PagerScrolling(state != 0))
        }

        // The view model hears about the selection first; then each PageSelectionAware page gets
        // the selected position along with its own index.
        override fun onPageSelected(position: Int) {
            dispatchEvent(StatusPagerEvent.PageSelected(position))
            val pagerCount = pager.adapter?.itemCount ?: 0

            for (i in 0 until pagerCount) {
                val fragment = childFragmentManager.findFragmentByTag("f$i")
                if (fragment is PageSelectionAware) {
                    fragment.onPageScrollStateChanged(position, i)
                }
            }
        }
    }

    /**
     * True until the first state update; compareAndSet clears it exactly once.
     */
    private val firstPageUpdate = AtomicBoolean(true)

    /**
     * The activity must implement StatusBrowseComponentOwner, otherwise this cast throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as StatusBrowseComponentOwner)
            .statusBrowseComponent()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_their_status_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An offscreenPageLimit of 2 keeps up to two pages alive on each side of the current one.
        pager = view.findViewById<ViewPager2>(R.id.pager).apply {
            adapter = this@StatusPagerFragment.adapter
            setPageTransformer(StatusPageTransformer())
            registerOnPageChangeCallback(pageChangeCallback)
            offscreenPageLimit = 2
        }

        collectInViewLifecycle(pagerViewModel.state) {
            updateState(it)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The callback touches pager and child fragments, so it is removed together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * An empty user list means no owner has a status left, so the activity is finished.
     */
    private fun updateState(w: StatusPagerState) {
        if (w.users.isEmpty()) {
            AppLogger.log("StatusPagerFragment", "onStateUpdated: no users with status, close")
            requireActivity().finish()
        }
        adapter.items = w.users
        // only the first update jumps to the item without smooth scrolling
        pager.setCurrentItem(w.currentItem, !firstPageUpdate.compareAndSet(true, false))
        pager.isUserInputEnabled = w.isUserInputEnabled
        // Deferred until after the next layout pass, so pages created for the new items can be
        // found by tag.
        pager.post {
            val currentPosition = pager.currentItem
            val pagerCount = pager.adapter?.itemCount ?: 0
            for (i in 0 until pagerCount) {
                val fragment = childFragmentManager.findFragmentByTag("f$i")
                fragment.setFragmentSelected(currentPosition == i)
            }
        }
    }

    /**
     * With 3 items and the current item at 2, 2 < 2 is false and the activity finishes. Otherwise
     * input stays off until the scroll callback reports the idle state.
     */
    override fun nextPage() {
        if (pager.currentItem < (pager.adapter?.itemCount?.minus(1) ?: 0)) {
            pager.isUserInputEnabled = false
            pager.currentItem = pager.currentItem + 1
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Does nothing on the first page. When it does move, input stays off until the scroll becomes
     * idle.
     */
    override fun previousPage() {
        if (pager.currentItem > 0) {
            pager.isUserInputEnabled = false
            pager.currentItem = pager.currentItem - 1
        }
    }

    /**
     * Black while the pager is dragging or settling, and transparent once it has stopped.
     */
    private fun updateBackground(selected: Boolean) {
        @ColorInt val color: Int = if (selected) {
            ThemeManager.getInstance().currentTheme().resolveColor(R.attr.staticColorBlack)
        } else {
            ThemeManager.getInstance().currentTheme().resolveColor(R.attr.staticColorTransparent)
        }
        pager.setBackgroundColor(color)
    }

    /**
     * Works on a nullable receiver, so a missing tag or a fragment that is not a StatusPage is
     * ignored.
     */
    private fun Fragment?.setFragmentSelected(isSelected: Boolean) {
        if (this is StatusPage) {
            onSelectionChanged(isSelected)
        }
    }

    private fun dispatchEvent(event: StatusPagerEvent) {
        pagerViewModel.onEvent(event)
    }

    /**
     * Gets the view model factory from the activity's component and passes it the
     * SavedStateHandle, which is seeded with defaultArgs.
     */
    class AssistedViewModelFactoryProvider(
        owner: Fragment,
        defaultArgs: Bundle,
        private val host: StatusPagerFragment
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * The cast to T is unchecked. It assumes the component's factory builds the requested
         * class, which here is StatusPagerViewModel.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return (host.requireActivity() as StatusBrowseComponentOwner)
                .statusBrowseComponent()
                .statusPagerViewModelFactory()
                .create(handle) as T
        }
    }
}
