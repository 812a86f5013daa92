/*
 * Hosts the call history list together with a child dialpad, kept in step through view models and
 * a CallHistoryLoader. onCreate pulls dependencies from the app component. onViewCreated routes
 * view-model events to call, contact-info and group-call handlers and sets up the list. onStart
 * attaches decorations and starts loading, and onStop removes those decorations. The loader's
 * first result calls showDialpad, which creates the DialpadFragment once per view and, when the
 * list is visible, binds its input to the loader's search. onDestroyView drops the loader and
 * dialpad so the next view starts fresh.
 */
package com.sysabex.bip.voip.callhistory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.databinding.VoipDialpadCallFragmentBinding
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.image.ImageEvent
import com.sysabex.bip.util.collection.CallItem
import com.sysabex.bip.location.data.source.FragmentResultAdapter
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.xmpp.ThemeTypefaceHelper
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeColors
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import o.HeaderDecorationBuilder
import com.sysabex.bip.theme.decorators.SectionHeaderDecoration
import com.sysabex.bip.ui.chat.ContactInfoActivity
import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment
import com.sysabex.bip.ui.search.CallStartAction
import com.sysabex.bip.ui.search.SearchClickRecognizer
import com.sysabex.bip.ui.search.SearchRecyclerViewListAdapter
import com.sysabex.bip.ui.search.SearchTypeAction
import com.sysabex.bip.utils.HeightAnimation
import com.sysabex.bip.utils.bind
import com.sysabex.bip.voip.callhistory.vm.CallConfig
import com.sysabex.bip.voip.callhistory.vm.CallFabState
import com.sysabex.bip.voip.callhistory.vm.CallFabType
import com.sysabex.bip.voip.callhistory.vm.CallHistoryVM
import com.sysabex.bip.voip.callhistory.vm.CallNavigatorVM
import com.sysabex.bip.voip.callhistory.vm.GroupCallConfig
import com.sysabex.bip.voip.conference.actionsheets.ActionSheetSelectParticipantFragment
import com.sysabex.bip.voip.dialpad.DialpadFragment
import com.sysabex.biputil.analytics.MixpanelHelper
import com.sysabex.biputil.permission.PermissionConstants
import com.sysabex.biputil.rxbus.RxBus
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.viewbinding.viewBindingFragment
import dagger.Lazy
import dagger.internal.DoubleCheck
import io.reactivex.android.schedulers.AndroidSchedulers

class DialpadCallFragment : BipNavigationChildFragment() {

    companion object {
        private const val TAG = "DialpadCallFragment"

        /** A dialpad page; [locked] keeps its dialpad on screen when a hide is asked for. */
        @JvmStatic
        fun newInstance(locked: Boolean): DialpadCallFragment = DialpadCallFragment().apply { dialpadLocked = locked }
    }

    val binding by viewBindingFragment(VoipDialpadCallFragmentBinding::bind)
    lateinit var callHistoryVM: CallHistoryVM
    lateinit var callNavigatorVM: CallNavigatorVM
    /**
     * Created in createCallHistoryAdapter and destroyed in onDestroyView; the loader reads
     * firstLoad, recyclerViewVisible and dialpadFragment back from this fragment.
     */
    var callHistoryLoader: CallHistoryLoader? = null
    /**
     * Non-null only from showDialpad's creation until onDestroyView, so the ?. calls below do
     * nothing before the dialpad exists.
     */
    var dialpadFragment: DialpadFragment? = null
    var dialpadLocked = false
    /**
     * When false, the list stays hidden and the dialpad input is never bound to the loader's
     * search.
     */
    var recyclerViewVisible = false
    /**
     * Armed in onCreateView and cleared by CallHistoryLoader.setEntities after it calls
     * showDialpad.
     */
    var firstLoad = false

    lateinit var injectedProvider: Lazy<*>

    lateinit var conversationsUIHelper: ConversationsUIHelper

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var mixpanelHelperBase: Lazy<MixpanelHelper>

    /**
     * Resolved once on first use: a fragment that has a target fragment counts as an inner
     * dialpad, any other as the top-level dialpad.
     */
    private val searchType: SearchTypeAction by lazy {
        if (targetFragment == null)
            SearchTypeAction.DIALPAD
        else
            SearchTypeAction.INNER_DIALPAD
    }
    /**
     * Lazy because conversationsUIHelper is only assigned in onCreate; the first use comes later,
     * in onStart or onViewCreated.
     */
    private val adapter: SearchRecyclerViewListAdapter by lazy {
        SearchRecyclerViewListAdapter(searchType, conversationsUIHelper)
    }
    /**
     * Holds exactly the decorations added in onStart, so onStop removes the same instances and
     * restarts never stack duplicates.
     */
    private val itemDecorations = arrayListOf<RecyclerView.ItemDecoration>()

    /**
     * Loaded from activity on first use, so the fragment must be attached by then.
     */
    val slideInAnim by lazy {
        AnimationUtils.loadAnimation(activity, R.anim.voip_slide_in_bottom_to_top)
    }
    private val slideOutAnim by lazy {
        AnimationUtils.loadAnimation(activity, R.anim.voip_slide_out_top_to_bottom)
    }

    /**
     * Asks the child dialpad to hide; does nothing before showDialpad has created it.
     */
    fun refreshDialpad() {
        dialpadFragment?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the application component to implement AppComponent4, otherwise
        // onCreate throws ClassCastException.
        val component = appComponent as AppComponent4
        viewModelFactory = component.viewModelFactory()
        // DoubleCheck.lazy resolves each provider at most once, on the first get().
        injectedProvider = DoubleCheck.lazy(component.injectedProvider)
        conversationsUIHelper = component.conversationsUIHelper()
        mixpanelHelperBase = DoubleCheck.lazy(component.mixpanelHelperProvider)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroyed before being nulled so its work stops with the view; clearing dialpadFragment
        // lets showDialpad build a new dialpad for the next view.
        callHistoryLoader?.destroy()
        callHistoryLoader = null
        dialpadFragment = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read again each time the view is created; a missing bundle or key yields false.
        recyclerViewVisible = arguments?.getBoolean("recyclerviewVisible") == true
        firstLoad = true
        return inflater.inflate(R.layout.voip_dialpad_call_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        itemDecorations.clear()
        // Section decoration
        val theme = ThemeManager.getCurrentTheme()
        // Decorations are rebuilt on each start, so they use the theme that is current at that
        // moment.
        itemDecorations.add(
            SectionHeaderDecoration(
                theme,
                adapter,
                ThemeTypefaceHelper.forTheme(theme.themeId).getTypeface(),
                ViewUtils.dpToPx(6f),
                ThemeColors.themeSectionDividerColor
            )
        )
        itemDecorations.add(HeaderDecorationBuilder(0).apply { setAdapter(adapter) }.build())

        itemDecorations.add(
            BipRecyclerViewItemDecoration(
                activity,
                1,
                1,
                ThemeManager.getColor(R.attr.themeDividerColor),
                resources.getDimensionPixelSize(R.dimen.contacts_divider_left_margin),
                0,
                false,
                adapter
            )
        )

        itemDecorations.forEach {
            binding.rvVoipCalls.addItemDecoration(it)
        }
        // Loading runs on every start; the existing loader is reused and only created when
        // missing.
        createCallHistoryAdapter()
    }

    override fun onStop() {
        super.onStop()
        itemDecorations.forEach {
            binding.rvVoipCalls.removeItemDecoration(it)
        }
        itemDecorations.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity when attached, so other screens of that activity get the same
        // instance; falls back to this fragment's scope when activity is null.
        callHistoryVM =
            (activity?.let {
                ViewModelProvider(
                    it,
                    viewModelFactory
                )[CallHistoryVM::class.java]
            }) ?: ViewModelProvider(this, viewModelFactory)[CallHistoryVM::class.java]
        callNavigatorVM =
            (activity?.let {
                ViewModelProvider(
                    it,
                    viewModelFactory
                )[CallNavigatorVM::class.java]
            }) ?: ViewModelProvider(this, viewModelFactory)[CallNavigatorVM::class.java]
        // Any emission empties the dialpad input; ignored while no dialpad exists.
        callHistoryVM.inputClearing.observe(viewLifecycleOwner) {
            dialpadFragment?.editText?.setText("")
        }
        // The emitted offset becomes the dialpad root's bottom padding and must be an Int, or the
        // cast throws.
        callHistoryVM.observeOffset().observe(viewLifecycleOwner) {
            dialpadFragment?.apply {
                rootView.setPadding(0, 0, 0, it as Int)
            }
        }
        // Call, contact-info and group-call requests from the view model reach the private
        // handlers at the end of this class.
        callHistoryVM.callStarting.bind(viewLifecycleOwner, ::startCall)
        callHistoryVM.infoOpening.bind(viewLifecycleOwner, ::openContact)
        callHistoryVM.pendingEvent.bind(viewLifecycleOwner, ::startGroupCall)
        binding.rvVoipCalls.run {
            layoutManager = LinearLayoutManager(requireContext())
            applyDefaultConfig()
            setLifecycleOwner(viewLifecycleOwner)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // Starting a drag runs collapseDialpad, bringing back a hidden keypad;
                        // other scroll states are ignored.
                        RecyclerView.SCROLL_STATE_DRAGGING -> collapseDialpad()
                    }
                }
            })
            this.adapter = this@DialpadCallFragment.adapter
        }
        SearchClickRecognizer(DialpadClickHandler(this, 0)).attach(binding.rvVoipCalls)
        slideInAnim.setAnimationListener(DialpadAnimationListener(this, 0))
        slideOutAnim.setAnimationListener(DialpadAnimationListener(this, 1))
        // Kept in compositeDisposable so the subscription ends with the fragment's other
        // disposables.
        compositeDisposable.add(
            RxBus.observe(ImageEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { imageEvent ->
                    val firstVisibleItemPos = binding.rvVoipCalls.firstVisiblePosition
                    val lastVisibleItemPos = binding.rvVoipCalls.lastVisiblePosition
                    // Limits the refresh to the visible row range, passing the image key for
                    // matching.
                    adapter.notifyItemsWithJid(
                        firstVisibleItemPos,
                        lastVisibleItemPos,
                        imageEvent.image.key
                    )
                }
        )
        // Because this fragment is the lifecycle owner, results under this key are delivered only
        // while it is at least STARTED.
        childFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_PERMISSION_REFUSED",
            this,
            FragmentResultAdapter(this, 11)
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Every hide or show resets the bottom padding that the offset observer may have set.
        dialpadFragment?.let { it.rootView.setPadding(0, 0, 0, 0) }
    }

    override fun handleBackPress(): Boolean {
        // Back is consumed only when collapseDialpad actually acted on the dialpad.
        return collapseDialpad()
    }

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        ThemeUtils.applyBackgroundColor(theme, binding.rvVoipCalls, R.attr.themeDividerColor)
    }

    fun getFilterItems(): List<Any> {
        return listOf()
    }

    private fun createCallHistoryAdapter() {
        AppLogger.info(TAG, "createCallHistoryAdapter")
        // Skips loading while detached, since requireActivity would throw.
        if (activity == null) {
            AppLogger.info(TAG, "createCallHistoryAdapter=>activity null, return")
            return
        }
        if (callHistoryLoader == null) {
            callHistoryLoader = CallHistoryLoader(this, requireActivity(), adapter)
        }
        callHistoryLoader?.load()
    }

    fun collapseDialpad(): Boolean {
        // Returns false when there is nothing to collapse, so handleBackPress reports the back press
        // as not consumed.
        if (dialpadFragment == null || binding.vDialpadFrame.visibility != View.VISIBLE || !dialpadFragment!!.hidden)
            return false
        // Reached only when the dialpad exists, its frame is visible and its keypad is hidden.
        dialpadFragment?.let {
            if (it.hidden) {
                it.hidden = false
                it.dialpadHeight = it.dialpad.height
                val targetHeight = it.dialpad.measuredHeight
                val animation: Animation = HeightAnimation(targetHeight, it.dialpad, 1)
                // Duration is the target height in dp used as milliseconds: 480 px at density 3
                // gives 160 ms.
                val durationMillis = (targetHeight / it.dialpad.context.resources.displayMetrics.density).toInt().toLong()
                animation.duration = durationMillis
                it.dialpad.startAnimation(animation)
            }
        }
        return true
    }

    fun showDialpad() {
        // Creates the dialpad only once per fragment view. The isAdded check keeps
        // childFragmentManager from being used while the fragment is detached.
        if (dialpadFragment == null && isAdded) {
            dialpadFragment = DialpadFragment()
            // commitNow attaches the dialpad synchronously, so its editText is ready for binding
            // just below.
            childFragmentManager.beginTransaction()
                .replace(R.id.v_dialpad_frame, dialpadFragment!!)
                .commitNow()
            if (recyclerViewVisible) {
                dialpadFragment?.let {
                    callHistoryLoader?.apply {
                        // The loader's search text is reset before the new input is bound, so
                        // results start unfiltered.
                        searchText = ""
                    }
                    // The returned subscription joins compositeDisposable; with no loader nothing
                    // is bound.
                    callHistoryLoader
                        ?.observeSearchInput(it.editText)
                        ?.apply { compositeDisposable.add(this) }
                }
            }
        }
        // The list's shown state follows recyclerViewVisible on every call, not only when the
        // dialpad is created.
        ViewUtils.setShown(recyclerViewVisible, binding.rvVoipCalls)
        dialpadFragment?.let {
            // hide() runs on every call, but the frame slides in and the button switches to
            // dialpad mode only when the frame is not yet visible, so repeat calls do not replay
            // the animation.
            it.hide()
            if (binding.vDialpadFrame.visibility != View.VISIBLE) {
                AppLogger.info(TAG, "showDialpad")
                binding.vDialpadFrame.startAnimation(slideInAnim)
                callHistoryVM.fabConfig.value = CallFabState(CallFabType.DIALPAD, false)
            }
        }
    }

    fun hideDialpad() {
        // No-op when the frame is already not visible or the dialpad is locked.
        if (binding.vDialpadFrame.visibility == View.VISIBLE && !dialpadLocked) {
            AppLogger.info(TAG, "hideDialpad")
            binding.vDialpadFrame.startAnimation(slideOutAnim)
        }
    }

    private fun startCall(callConfig: CallConfig) {
        val mixpanelHelper = mixpanelHelperBase.get()
        // Wraps the call in CallStartAction and hands it to the permission manager with
        // VOIP_CALL_PERMISSIONS; when permissionManager is null nothing happens.
        permissionManager?.requestPermissions(
            CallStartAction(callConfig, this, mixpanelHelper),
            *PermissionConstants.VOIP_CALL_PERMISSIONS
        )
    }

    private fun openContact(jid: String) {
        val intent = Intent(activity, ContactInfoActivity::class.java)
        // The contact's jid travels under the EXTRA_JID key.
        intent.putExtra("EXTRA_JID", jid)
        startActivity(intent)
    }

    private fun startGroupCall(groupCallConfig: GroupCallConfig) {
        // Shown on the activity's fragment manager rather than this fragment's child manager;
        // requireActivity throws if detached.
        val fm = requireActivity().supportFragmentManager
        ActionSheetSelectParticipantFragment.show(
            fm,
            groupCallConfig.groupJid,
            true,
            com.polidea.rxandroidble2.i(this, 3)
        )
    }
}
