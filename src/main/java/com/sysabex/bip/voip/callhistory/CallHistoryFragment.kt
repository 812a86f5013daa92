/*
 * Shows call history as a ViewPager2 of tab fragments linked to a TabLayout, with a
 * favourite-contacts strip above them. Views, the CallHistoryVM and its observers are set up in
 * onCreateView. onStart installs the pager adapter and attaches the mediator, and onStop detaches
 * it. Action-mode changes switch the favourites' edit mode, and call-state updates reload every
 * tab. Page changes clear action mode and hand the current tab's list to the favourites view.
 */
package com.sysabex.bip.voip.callhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sysabex.backup.ui.activity.FunctionObserver
import com.sysabex.bip.R
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.location.data.source.FragmentResultAdapter
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.base.BipFragment
import com.sysabex.bip.util.collection.CallItem
import com.sysabex.bip.voip.callhistory.vm.CallHistoryVM

class CallHistoryFragment : BipFragment(), FavoriteContactAdapterListener {
  lateinit var viewModelFactory: ViewModelProvider.Factory
  private lateinit var vpCalls: ViewPager2
  private lateinit var tabLayout: TabLayout
  private lateinit var favoriteContacts: FavoriteContactsView
  private var tabLayoutMediator: TabLayoutMediator? = null
  lateinit var callHistoryVM: CallHistoryVM
  private lateinit var callTabsView: View

  override fun applyTheme(theme: Theme) {
    super.applyTheme(theme)
    favoriteContacts.applyTheme(theme)
    ThemeUtils.setBackgroundAttr(theme, tabLayout, R.attr.themeContentPrimaryBackground)
    ThemeUtils.applyTabTheme(theme, tabLayout)
    refreshTabs()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    AppLogger.debug("CallHistoryFragment", "onCreateView")
    val view: View = inflater.inflate(R.layout.voip_call_history_layout, container, false)

    viewModelFactory = (appComponent as AppComponent4).viewModelFactory()

    vpCalls = view.findViewById<ViewPager2>(R.id.vp_calls).apply {
      // With saving off, the pager does not restore its current page or adapter state when the
      // view is recreated.
      isSaveEnabled = false
    }
    tabLayout = view.findViewById<TabLayout>(R.id.tab_layout_calls)
    callTabsView = view.findViewById<View>(R.id.v_call_tabs)
    tabLayoutMediator = TabLayoutMediator(
      tabLayout,
      vpCalls,
      FragmentResultAdapter(this@CallHistoryFragment,10),
    )
    favoriteContacts = view.findViewById<FavoriteContactsView>(R.id.voip_favorite).apply {
      setLifecycleOwner(viewLifecycleOwner)
      favoriteContactAdapterInterfaceListener = this@CallHistoryFragment
    }

    // The view model is scoped to the activity when one is attached, so it outlives this
    // fragment's view. It falls back to fragment scope only when activity is null.
    callHistoryVM = activity?.let {
      ViewModelProvider(it, viewModelFactory).get(CallHistoryVM::class.java)
    } ?: ViewModelProvider(this, viewModelFactory).get(CallHistoryVM::class.java)

    callHistoryVM.observeActionMode().observe(viewLifecycleOwner, FunctionObserver<Boolean>({
      // Edit mode follows action mode only once the selection has been emptied. Leaving action
      // mode also re-enables clicks.
      if (callHistoryVM.selectionEmptied) {
        favoriteContacts.setEditMode(it)
        if (!it) {
          callHistoryVM.clickEnabled = true
        }
      }
    }, 20))

    callHistoryVM.observeCallStateUpdateFinished().observe(viewLifecycleOwner, FunctionObserver<CallItem?>({
      refreshTabs()
    }, 20))

    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The listener is cleared before release, so callbacks arriving after the view is gone never
    // reach this fragment.
    favoriteContacts.favoriteContactAdapterInterfaceListener = null
    favoriteContacts.release()
    // Clearing the adapter makes onStart build a fresh one for the next view.
    vpCalls.adapter = null
  }

  override fun onStart() {
    super.onStart()
    vpCalls.registerOnPageChangeCallback(pageChangeCallback)
    // The adapter is rebuilt only after onDestroyView cleared it. A plain stop and start keeps the
    // existing pages.
    if (vpCalls.adapter == null) {
      vpCalls.adapter = CallHistoryTabPagerAdapter(this@CallHistoryFragment)
    }
    // The adapter must be set before attach, because TabLayoutMediator.attach throws when the
    // pager has none.
    tabLayoutMediator?.attach()
    activity?.let {
      if (favoriteContacts.isEnabled) {
        favoriteContacts.start(REQUEST_CODE_CONTACT)
      }
    }
  }

  override fun onStop() {
    super.onStop()
    vpCalls.unregisterOnPageChangeCallback(pageChangeCallback)
    tabLayoutMediator?.detach()
  }

  private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
      super.onPageScrollStateChanged(state)
      // Once scrolling settles, the displayed state is updated and action mode is cleared, so a
      // selection never carries over to another page.
      if (state == ViewPager2.SCROLL_STATE_IDLE) {
        callHistoryVM.updateCallDisplayedState()
        callHistoryVM.setActionMode(false)
      }
    }

    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)
      (vpCalls.adapter as CallHistoryTabPagerAdapter?)?.let { pagerAdapter ->
        val rvCalls = pagerAdapter.fragmentsByPosition
          .takeIf { it.size() > position && it.valueAt(position) is RecyclerCallsTab }?.let {
          (it.valueAt(position) as CallHistoryTabFragment).binding.rvVoipCalls
        }
        // At most one of rvCalls and layoutManager is non-null, depending on whether the tab is a
        // RecyclerCallsTab or a LinearCallsTab. The sparse array is read by index, so with two
        // created tabs and position 2, the check 2 > 2 fails and both stay null.
        val layoutManager = pagerAdapter.fragmentsByPosition
          .takeIf { it.size() > position && it.valueAt(position) is LinearCallsTab }?.let {
          (it.valueAt(position) as CallHistoryTabFragment).lmCalls
        }
        favoriteContacts.updateRV(rvCalls, layoutManager)
      }
    }
  }

  /**
   * Every tab fragment created so far leaves action mode and reloads its list. When there is no
   * adapter, nothing happens. This runs after a theme change and after each call-state update.
   */
  private fun refreshTabs() {
    (vpCalls.adapter as CallHistoryTabPagerAdapter?)?.let { pagerAdapter ->
      val list = pagerAdapter.fragmentsByPosition
      for (i in 0 until list.size()) {
        (list.valueAt(i) as CallHistoryTabFragment?)?.let {
          it.callHistoryVM.setActionMode(false)
          it.refreshList()
        }
      }
    }
  }

  /** A tap on a favourite offers its call types (voice, video, out-call) in the call-type sheet. */
  override fun onFavoriteContactClicked(position: Int, user: com.sysabex.entities.Sql.UserEntity) {
    val call = com.sysabex.bip.voip.call.CallRequest().apply {
      // Video is offered only for users whose isTimsUser is true.
      destination = user.jid; alias = user.alias; videoEnabled = user.isTimsUser
      callOrigin = com.sysabex.bip.voip.call.enums.CallOrigin.FAVORITE_CONTACT
    }.build()
    // The flag is set before the sheet is shown, and the built request is handed to the sheet
    // under the key "EXTRA_CALL".
    com.sysabex.bip.voip.call.CallManager.isCallTypeDialogShown = true
    com.sysabex.bip.ui.dialogs.CallTypeActionSheetFragment().apply {
      arguments = Bundle().apply { putSerializable("EXTRA_CALL", call) }
    }.show(childFragmentManager, "CallTypeActionSheetFragment")
  }

  companion object {
    private const val REQUEST_CODE_CONTACT = 10010
  }
}
