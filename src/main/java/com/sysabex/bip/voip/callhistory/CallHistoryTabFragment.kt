/*
 * Shows a tab of call history entries in a RecyclerView, limited to missed calls when the
 * "EXTRA_IS_MISSED" argument is true. onAttach pulls dependencies from the app component, and
 * onCreate reads the missed flag. onViewCreated sets up the list, click handling, bus
 * subscriptions and view models. onStart adds dividers and, after a background battery check,
 * builds the loader once per view and loads entities; the first delivery attaches the adapter.
 * Navigation and conference-participant changes lead to refreshList, and action-mode changes clear
 * the adapter's item cache and redraw every row.
 */
package com.sysabex.bip.voip.callhistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.battery.impl.BatteryCheckCallable
import com.sysabex.bip.databinding.VoipCallsTabBinding
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.image.ImageEvent
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.base.BipFragment
import com.sysabex.bip.ui.base.QuickAdapterRecyclerLoader
import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.bip.ui.search.SearchAdapterLoader
import com.sysabex.bip.ui.search.SearchClickRecognizer
import com.sysabex.bip.ui.search.SearchItem
import com.sysabex.bip.ui.search.SearchRecyclerViewListAdapter
import com.sysabex.bip.ui.search.SearchTypeAction
import com.sysabex.bip.utils.BottomInsetBus
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.bip.voip.callhistory.vm.CallHistoryVM
import com.sysabex.bip.voip.callhistory.vm.CallNavigatorVM
import com.sysabex.bip.voip.conference.ConferenceParticipants
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider
import com.sysabex.biputil.dpToPx
import com.sysabex.biputil.observeFlow
import com.sysabex.biputil.rxbus.RxBus
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.entities.Sql.CallHistoryEntity
import dagger.internal.DoubleCheck
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.asStateFlow

internal class CallHistoryTabFragment : BipFragment(), RecyclerCallsTab, LinearCallsTab {

    companion object {}

    private lateinit var viewModelFactory: ViewModelProvider.Factory
    internal lateinit var callHistoryVM: CallHistoryVM
    private lateinit var callNavigatorVM: CallNavigatorVM

    lateinit var contactsProvider: dagger.Lazy<*>

    private lateinit var conversationsUIHelper: ConversationsUIHelper

    private lateinit var voipProvider: dagger.Lazy<*>

    /**
     * Set in onCreate, and it must be set before searchType is first read, because that lazy value
     * is cached from then on.
     */
    private var isMissed: Boolean = false
    private var itemDecoration: BipRecyclerViewItemDecoration? = null
    private var loader: QuickAdapterRecyclerLoader? = null
    internal lateinit var lmCalls: LinearLayoutManager
    /**
     * Set when navigation turns true and consumed by refreshList, which scrolls to the top once
     * and then clears it.
     */
    private var scrollToTopPending: Boolean = false

    val binding by viewBindingFragment(VoipCallsTabBinding::bind)

    fun getCallHistoryVM(): CallHistoryVM = callHistoryVM

    /**
     * Evaluated on first access only, so reading callsAdapter before onCreate would fix the type
     * to CALLS even for a missed-calls tab.
     */
    private val searchType by lazy {
        if (isMissed) SearchTypeAction.MISSED_CALLS else SearchTypeAction.CALLS
    }

    /**
     * Built once per fragment instance, so it outlives view recreation; it needs
     * conversationsUIHelper, which is assigned in onAttach.
     */
    val callsAdapter by lazy {
        SearchRecyclerViewListAdapter(
            searchType,
            conversationsUIHelper
        )
    }

    /**
     * Registered on the adapter's differ in onViewCreated.
     */
    private val listChangeListener = ListChangeListener(this)

    /**
     * Scrolls only while a scroll is pending, then rebinds every row, not just the changed ones.
     */
    fun refreshList() {
        if (scrollToTopPending) {
            binding.rvVoipCalls.smoothScrollToPosition(0)
            scrollToTopPending = false
        }
        callsAdapter.notifyDataSetChanged()
    }

    /**
     * The converted entry goes to the view model with CALL_HISTORY as origin. The callback toggles
     * the row's key in itemCache (present means removed, absent means stored as true) and then
     * redraws only that row. If the position no longer holds an item, the callback returns and
     * nothing changes.
     */
    internal fun onItemClick(item: CallHistoryEntity, position: Int) {
        val callHistory = com.huawei.wisesecurity.kfs.validation.constrains.validator.c.B(item)
        callHistoryVM.onItemClick(callHistory, CallOrigin.CALL_HISTORY) {
            val adapter = callsAdapter
            val itemForStableId = adapter.getItem(position) ?: return@onItemClick
            val cacheKey = adapter.getConstraintKey(itemForStableId)
            if (adapter.itemCache.containsKey(cacheKey)) {
                adapter.itemCache.remove(cacheKey)
            } else {
                adapter.itemCache[cacheKey] = true
            }
            adapter.refreshItem(position)
        }
    }

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        ThemeUtils.applyColorAttr(theme, binding.rvVoipCalls, R.attr.themeDividerColor)
    }

    /**
     * DoubleCheck.lazy resolves each provider on the first get and returns that same instance
     * afterwards.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = appComponent as AppComponent4

        viewModelFactory = component.viewModelFactory()

        contactsProvider = DoubleCheck.lazy(component.contactsProviderProvider)

        conversationsUIHelper = component.conversationsUIHelper()

        voipProvider = DoubleCheck.lazy(component.voipProviderProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments or the key are missing, the value is false, so the tab lists all calls.
        isMissed = arguments?.getBoolean("EXTRA_IS_MISSED") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.voip_calls_tab, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loader's setEntities override uses binding, so it is released together with the
        // view. Setting it to null makes the next onStart build a fresh one.
        loader?.release()
        loader = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Dividers are redrawn when the tab becomes visible again.
            binding.rvVoipCalls.invalidateItemDecorations()
        }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.log("CallHistoryTabFragment", "onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("CallHistoryTabFragment", "onResume")
    }

    override fun onStart() {
        super.onStart()
        // The divider is 1 high, inset 80dp on the left and 0 on the right, with no divider after
        // the last row.
        val dividerColor: Int = ThemeManager.instance.resolveColor(R.attr.themeDividerColor)
        val left = 80.dpToPx()
        val right = 0.dpToPx()
        itemDecoration = BipRecyclerViewItemDecoration().apply {
            orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST
            dividerHeight = 1
            color = dividerColor
            insetLeft = left
            insetRight = right
            drawLastDivider = false
            filter = null
            setup(null, null, null)
        }
        // This is added on every onStart and removed in onStop, so the dividers do not stack up
        // over start/stop cycles.
        binding.rvVoipCalls.addItemDecoration(itemDecoration!!)
        // Relies on callNavigatorVM from onViewCreated, which runs before onStart. While
        // navigation is true, the refresh is left to the navigation observer, which runs it once
        // the state turns false.
        if (callNavigatorVM.navigationState.value != true) {
           refreshList()
        }

        // The check runs on the io scheduler, and an error becomes false. The result itself is
        // never read, so loading happens on the main thread once the check completes, whatever it
        // returns.
        val disposable = Single.fromCallable(BatteryCheckCallable(context, 4))
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    AppLogger.log(
                        "CallHistoryTabFragment",
                        "createCallHistoryAdapter"
                    )
                    // The fragment may have lost its activity by the time the check completes.
                    if (activity == null) {
                        AppLogger.log(
                            "CallHistoryTabFragment",
                            "createCallHistoryAdapter=>activity null, return"
                        )
                        return@subscribe
                    }
                    // Created once per view, since onDestroyView nulls it; later starts only call
                    // load again.
                    if (loader == null) {
                        loader = object : SearchAdapterLoader(requireActivity(),
                            callsAdapter, null, false) {
                            override fun setEntities(entities: List<Any?>) {
                                super.setEntities(entities)
                                // The adapter is assigned on the first delivery only, so the empty
                                // view reflects that first result; later results go through the
                                // already attached adapter.
                                if (binding.rvVoipCalls.adapter == null) {
                                    binding.rvVoipCalls.adapter = callsAdapter
                                    binding.rvVoipCalls.emptyView?.visibility =
                                        if (entities.isEmpty()) View.VISIBLE else View.GONE
                                }
                            }
                        }
                    }
                    loader?.load()
                }
            )
        compositeDisposable.add(disposable)
    }

    override fun onStop() {
        super.onStop()
        AppLogger.log("CallHistoryTabFragment", "onStop")
        // If a call is in progress when the tab stops, action mode is switched off.
        val voipProvider = DoubleCheck.lazy(
            (com.huawei.hms.maps.a_2.n(
                BipApplication.instance
            ) as AppComponent4).currentCallProviderProvider
        ).get() as CurrentCallProvider

        if (voipProvider.call != null) {
            callHistoryVM.setActionMode(false)
        }
        itemDecoration?.let { binding.rvVoipCalls.removeItemDecoration(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Auto-measure is turned off for this layout manager.
        lmCalls = object :
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            override fun isAutoMeasureEnabled(): Boolean {
                return false
            }
        }

        binding.rvVoipCalls.apply {
            layoutManager = lmCalls
            setLifecycleOwner(viewLifecycleOwner)
            // Bottom padding starts at 148dp and is replaced by each value from BottomInsetBus.
            // With clipToPadding off there, rows can scroll into that padding.
            setPadding(paddingLeft, paddingTop, paddingRight, 148f.dpToPx())
            emptyView = binding.vCallHistoryEmpty.rootLayout
        }

        // Clicks recognised on rvVoipCalls are routed to this collector, built with this fragment.
        val clickCollector: ImageItemsCollector = ImageItemsCollector(this, 1)
        SearchClickRecognizer(clickCollector)
            .attach(
                binding.rvVoipCalls
            )

        compositeDisposable.add(BottomInsetBus.bottomInset.subscribe {
            binding.rvVoipCalls.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, it)
                clipToPadding = false
            }
        })

        // An ImageEvent reloads only once onStart's battery check has created the loader; events
        // before that are dropped.
        compositeDisposable.add(
            RxBus.listen(ImageEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (loader != null) {
                        loader?.load()
                    }
                }
        )

        callsAdapter.differ.value.addListListener(listChangeListener)

        // When attached, both view models are scoped to the activity and shared with anything else
        // that asks for them from it. Without an activity they fall back to the fragment's own
        // scope.
        activity?.let {
            callHistoryVM =
                ViewModelProvider(it, viewModelFactory)[CallHistoryVM::class.java]
        } ?: run {
            callHistoryVM =
                ViewModelProvider(this, viewModelFactory)[CallHistoryVM::class.java]
        }

        activity?.let {
            callNavigatorVM =
                ViewModelProvider(
                    it,
                    viewModelFactory
                )[CallNavigatorVM::class.java]
        } ?: run {
            callNavigatorVM =
                ViewModelProvider(this, viewModelFactory)[CallNavigatorVM::class.java]
        }

        // pendingFlag changes only on a real transition, so a repeated value does nothing. Each
        // transition clears the per-row toggles in itemCache and redraws all count rows.
        callHistoryVM.observeActionMode().observe(viewLifecycleOwner, Observer {
            callsAdapter.let { adapter ->
                if (it) {
                    if (!adapter.pendingFlag) {
                        adapter.pendingFlag = true
                        adapter.itemCache.clear()
                        adapter.refreshRange(0, adapter.count, null)
                    }
                } else {
                    if (adapter.pendingFlag) {
                        adapter.pendingFlag = false
                        adapter.itemCache.clear()
                        adapter.refreshRange(0, adapter.count, null)
                    }
                }
            }

        })

        // True marks a scroll as pending. False with a pending scroll refreshes, which scrolls to
        // the top and clears the flag. False without one does nothing.
        callNavigatorVM.observeNavigation().observe(viewLifecycleOwner, Observer {
            if (it)
                scrollToTopPending = true
            if (!it && scrollToTopPending) {
                refreshList()
            }
        })

       // Participant changes refresh the list only while the tab is shown; onHiddenChanged later
       // redraws only the dividers.
       observeFlow(ConferenceParticipants.state.asStateFlow()) {
            if (!isHidden) {
                refreshList()
            }
        }
    }
}
