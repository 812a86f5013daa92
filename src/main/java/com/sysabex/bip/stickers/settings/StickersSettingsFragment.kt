/*
 * Shows the sticker pack settings list and sends each user action on it to
 * StickersSettingsViewModel. Adapter events, long-press multi-selection, the per-row menu dialog
 * and drag-to-reorder all go through viewModel.send. The view model answers on two streams. state
 * fills the adapter and sets the action mode title. events starts or ends action mode, shows a
 * fading toast, opens the sticker pack picker or finishes the activity. The dragging flag is set
 * when a drag starts and cleared when the move finishes, and while it is set selection changes are
 * not sent.
 */
package com.sysabex.bip.stickers.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.sysabex.bip.di.BipAppComponentHolder
import com.sysabex.bip.stickercaps.R
import com.sysabex.bip.stickercaps.sticker.utils.StickerPackUtils
import com.sysabex.bip.stickers.search.pack.StickerPacksDialogFragment
import com.sysabex.bip.stickers.search.pack.StickerPacksSelectionPolicy
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.bip.theme.decorators.BipThemeRecyclerViewItemDecoration
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialogBuilder
import com.sysabex.bip.theme.dialogs.alert.BipAlertItemProperties
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.collectWithObserver
import com.sysabex.biputil.ui.base.callbacks.swipereorder.OnItemMoveListener
import com.sysabex.biputil.ui.base.callbacks.swipereorder.OnItemSwiped
import com.sysabex.biputil.ui.base.callbacks.swipereorder.SimpleItemTouchHelperCallback
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

/**
 * Relies on the host activity being an AppCompatActivity, because both the toolbar setup and the
 * action mode listener cast to it.
 */
class StickersSettingsFragment: BipThemeFragment() {

    /**
     * Set in onAttach; the viewModels factory lambda reads it on first access to viewModel, so
     * reading viewModel earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: StickersSettingsViewModel by viewModels { viewModelFactory }

    private lateinit var rvSettings: BipRecyclerView
    private lateinit var settingsAdapter: StickerSettingsRecyclerViewAdapter
    /**
     * Held between onCreateActionMode and onDestroyActionMode so the state observer can put the
     * selection count in its title; null while no action mode is open.
     */
    private var actionMode: ActionMode? = null
    /**
     * Holds the latest state's itemCount; the submitList callback reads it when the diff is done,
     * not when the list was submitted.
     */
    private var selectedCount = 0
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * True from StartDrag until onItemMoveFinished; while set, selection changes reported by the
     * multi-choice listener are dropped so a drag does not toggle selection.
     */
    private var dragging: Boolean = false
    private lateinit var vgToast: ViewGroup

    /**
     * No locking is done, so this must only be touched from one thread; requireActivity() inside
     * needs the fragment attached at first use, which is the setMultiChoiceModeListener call in
     * onViewCreated.
     */
    private val multiChoiceModeListener by lazy(LazyThreadSafetyMode.NONE) {
        object : BipRecyclerView.MultiChoiceModeListener(requireActivity() as AppCompatActivity) {
            /**
             * Touch selection is allowed only on StickerPackViewHolder rows and only outside the
             * row's menu button, so tapping the menu opens the item menu instead; rows without a
             * laid-out holder give false.
             */
            override fun canSelectOnTouch(ev: MotionEvent, position: Int): Boolean =
                rvSettings.findViewHolderForAdapterPosition(position)?.let { viewHolder ->
                    if (viewHolder is StickerPackViewHolder) {
                        !ViewUtils.isEventInsideView(ev, viewHolder.menuButton)
                    } else false
                } ?: false

            override fun onItemSelectionChanged(mode: ActionMode, position: Int, id: Long) {
                // Negative positions are ignored.
                if (position < 0) return
                if (dragging) return
                // The view model owns the selection; the fragment only reports the position and
                // learns the outcome through state.
                viewModel.send(SelectionChanged(position))
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
                if (item.itemId == R.id.action_delete) {
                    viewModel.send(ActionModeEvent.DeleteSelected)
                    finishActionMode()
                }
                // Returns true for every item, so the click counts as handled even when nothing
                // was done.
                return true
            }

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                actionMode = mode
                mode.menuInflater.inflate(R.menu.menu_stickers_settings, menu)
                viewModel.send(ActionModeEvent.ActionModeStarted)
                // Long press is off while the mode is open and is turned back on in
                // onDestroyActionMode.
                rvSettings.setLongPressEnabled(false)
                super.onCreateActionMode(mode, menu)
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // Both activeMode and actionMode are cleared; the state observer only sets a title
                // when actionMode is non-null.
                activeMode = null
                actionMode = null
                rvSettings.setLongPressEnabled(true)
                viewModel.send(ActionModeEvent.ActionModeEnded)
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean =
                true
        }
    }

    private fun showToast(view: View) {
        // Any toast left from an earlier call is cleared. The new view is added only when the
        // fade-in starts and removed once it has been shown for two seconds and faded out again, so
        // vgToast holds at most one toast.
        vgToast.removeAllViews()
        // setStartDelay(0L) clears the 2000 ms delay that the previous fade-out left on the view's
        // reused animator.
        vgToast.animate().alpha(1f).setStartDelay(0L).withStartAction {
            vgToast.addView(view)
        }.withEndAction {
            vgToast.animate().alpha(0f).setStartDelay(2000L).withEndAction {
                vgToast.removeAllViews()
            }.start()
        }.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the object obtained from the context is not a
        // BipAppComponentHolder.
        viewModelFactory =
            (kotlin.coroutines.f.D(context) as BipAppComponentHolder).bipAppComponent.viewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onOptionsItemSelected to receive the toolbar's home button.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_stickers_settings, container, false)

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // Home/up is handled the same as the back button.
            requireActivity().onBackPressed()
            true
        } else super.onOptionsItemSelected(item)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        // Events that need fragment UI (pack picker, item menu dialog, drag start) are handled
        // here; every other adapter event is forwarded to the view model unchanged.
        settingsAdapter = StickerSettingsRecyclerViewAdapter { event ->
            when (event) {
                is ShowStickerPacks -> {
                    // Opens the picker on popular packs only, through the activity's fragment
                    // manager, while the ShowPacks path below uses childFragmentManager.
                    val selectionPolicy = StickerPacksSelectionPolicy.POPULAR_ONLY
                    StickerPacksDialogFragment.newInstance(false, selectionPolicy)
                        .show(requireActivity().supportFragmentManager, "TAG_STICKER_PACKS")
                }
                is ShowItemMenu -> {
                    val items = listOf(
                        BipAlertItemProperties(
                            getString(R.string.sticker_reorder),
                            R.drawable.ic_reorder,
                            false
                        ),
                        BipAlertItemProperties(
                            getString(R.string.remove_sticker_pack),
                            R.drawable.ic_delete_white,
                            true
                        )
                    )
                    val dialogBuilder = BipAlertDialogBuilder(requireContext())
                    val details = event.details
                    dialogBuilder.setTitle(StickerPackUtils.getPackTitle(details.name))
                    // The choice is decided by the isDestructive flag, not the position: the
                    // remove item sends RemovePack and the reorder item sends StartReorder, both
                    // with the row's details.
                    dialogBuilder.setItemsWithIcon(items) { position ->
                        if (items[position].isDestructive) {
                            viewModel.send(RemovePack(details))
                        } else {
                            viewModel.send(StartReorder(details))
                        }
                    }
                    dialogBuilder.create().show()
                }
                is StartDrag -> {
                    // itemTouchHelper is assigned below, after this lambda is created but before
                    // the list is shown, so the lateinit is set by the time a StartDrag arrives.
                    itemTouchHelper.startDrag(event.holder)
                    dragging = true
                }
                else -> {
                    viewModel.send(event)
                }
            }
        }

        itemTouchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(object :
            OnItemSwiped,
            OnItemMoveListener {
            override fun onItemSwiped(position: Int, direction: Int) {
            }

            // Gets the drag's start and end positions, so a row dragged from 0 to 3 sends
            // Reorder(0, 3); clearing dragging first lets selection changes count again.
            override fun onItemMoveFinished(initialPosition: Int, movedPosition: Int) {
                dragging = false
                viewModel.send(Reorder(initialPosition, movedPosition))
            }

            override fun onItemMoveStarted(initialPosition: Int) {
                // A drag ends any selection, and the dragged row is rebound so it is redrawn after
                // the mode ends.
                multiChoiceModeListener.finishActionMode()
                settingsAdapter.notifyItemChanged(initialPosition)
            }

        }))

        rvSettings = view.findViewById<BipRecyclerView>(R.id.rv_settings).apply {
            setSupportsChangeAnimations(false)

            setLifecycleOwner(viewLifecycleOwner)
            adapter = settingsAdapter
            addItemDecoration(
                BipThemeRecyclerViewItemDecoration().apply {
                    val dividerColorAttr = R.attr.themeDividerColor
                    dividerHeight = 1
                    orientation = 1
                    offset = 0
                    setColor(ThemeManager.instance.currentTheme(), dividerColorAttr)
                    paddingStart = 0
                    paddingEnd = 0
                    hasHeader = false
                    adapter = settingsAdapter
                    setup(settingsAdapter, null, null)
                }
            )

            setMultiChoiceModeListener(multiChoiceModeListener)

        }

        // Attached only after the adapter and multi-choice listener are set on the list.
        itemTouchHelper.attachToRecyclerView(rvSettings)

        vgToast = view.findViewById<ViewGroup>(R.id.vg_toast).apply {
            // Starts invisible; showToast fades it in and out.
            alpha = 0f
        }

        // On each state, an empty selection closes action mode, the list is replaced, and the
        // title shows the selection size, so three selected ids give the title 3.
        collectWithObserver(this, viewModel.state) { state ->
            if (state.selectedItemIds.isEmpty()) {
                multiChoiceModeListener.finishActionMode()
            }
            selectedCount = state.itemCount
            settingsAdapter.submitList(state.items) {
                // With itemCount 0 or 1 the list is scrolled back to the top once the new items
                // are applied.
                if (selectedCount <= 1) {
                    rvSettings.scrollToPosition(0)
                }
            }
            // The title is set only while the view model reports action mode active with a
            // non-empty selection; if actionMode is still null, nothing is set.
            if (state.actionModeActive && state.selectedItemIds.size > 0) {
                val selectionSize = state.selectedItemIds.size
                actionMode?.title = selectionSize.toString()
            }
        }
        // Collected in the view lifecycle's scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is StartActionMode -> {
                        val position = event.position
                        // The row is marked selected before the mode starts.
                        rvSettings.setItemSelect(position, true)
                        multiChoiceModeListener.startActionMode(rvSettings)
                    }
                    is FinishActionMode -> {
                        multiChoiceModeListener.finishActionMode()
                    }
                    is ShowToast -> {
                        val toastView = layoutInflater.inflate(
                            R.layout.toast_layout,
                            vgToast,
                            false
                        )
                        toastView.findViewById<TextView>(
                            R.id.tv_alert_message
                        ).text = event.message
                        showToast(toastView)
                    }
                    is ShowPacks -> {
                        // The picker is shown only while the child fragment manager is not
                        // destroyed.
                        if (!childFragmentManager.isDestroyed) {
                            // Policy mapping: search with published gives POPULAR_AND_PUBLISHED,
                            // search without it gives PUBLISHED_ONLY, non-search with published
                            // gives PUBLISHED_ONLY, and non-search without it gives
                            // DOWNLOADED_ONLY.
                            if (event.isSearch) {
                                val selectionPolicy = if (event.showPublished) {
                                    StickerPacksSelectionPolicy.POPULAR_AND_PUBLISHED
                                } else {
                                    StickerPacksSelectionPolicy.PUBLISHED_ONLY
                                }
                                StickerPacksDialogFragment.newInstance(false, selectionPolicy)
                                    .show(
                                        childFragmentManager,
                                        "TAG_STICKER_PACKS"
                                    )
                            } else {
                                val selectionPolicy = if (event.showPublished) {
                                    StickerPacksSelectionPolicy.PUBLISHED_ONLY
                                } else {
                                    StickerPacksSelectionPolicy.DOWNLOADED_ONLY
                                }
                                StickerPacksDialogFragment.newInstance(false, selectionPolicy)
                                    .show(
                                        childFragmentManager,
                                        "TAG_STICKER_PACKS"
                                    )
                            }
                        }
                    }
                    is HideWindow -> {
                    }
                    is HideWindowOnDeepLink -> {
                        // Finishes the host activity only if it is not already finishing.
                        if (!requireActivity().isFinishing) {
                            requireActivity().finish()
                        }
                    }
                }
            }
        }
        // Sent last, after both collectors are started; because it runs in every onViewCreated, a
        // recreated view sends the same deep link again.
        requireActivity().intent.data?.let {
            viewModel.send(OpenDeepLink(it))
        }
    }

}
