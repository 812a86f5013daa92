/*
 * A bottom sheet that lists expiry choices for a group poll and returns the chosen ExpireItem to
 * its caller as a fragment result. Fixed dates and the unlimited choice are returned straight from
 * the adapter callback. The custom choice sets the state's dialog to DATE_PICKER, and the state
 * observer turns that into a date picker bounded by the state's limits. The picked timestamp is
 * clamped to the minimum and sent as an ExpireItemSubmitted effect, which the effect observer
 * turns into the result before dismissing. The view model is built by a saved-state factory from
 * the fragment arguments and a repository taken from AppComponent.
 */
package com.sysabex.bip.group.poll.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.group.poll.PollColors
import com.sysabex.bip.group.poll.PollLayouts
import com.sysabex.bip.group.poll.PollStrings
import com.sysabex.bip.group.poll.PollStyles
import com.sysabex.bip.group.poll.data.PollRepository
import com.sysabex.bip.group.poll.databinding.FragmentGroupPollExpireDateBinding
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ClearSelectionAction
import com.sysabex.bip.group.poll.ui.viewmodel.expire.CustomDateSelectedAction
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireAction
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireDateUtils
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItem
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItemSubmitted
import com.sysabex.bip.group.poll.ui.viewmodel.expire.GroupPollExpireDateDialog
import com.sysabex.bip.group.poll.ui.viewmodel.expire.GroupPollExpireDateViewModel
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ItemSelectedAction
import com.sysabex.bip.group.poll.ui.viewmodel.expire.MinTimeError
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ViewModelDependencies
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.components.BipThemeBottomSheetDialogFragment
import com.sysabex.bip.theme.decorators.BipThemeRecyclerViewItemDecoration
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.dialogs.ToastDialog
import com.sysabex.biputil.viewbinding.ViewBindingDelegate
import kotlin.LazyThreadSafetyMode

class GroupPollExpireDateDialogFragment : BipThemeBottomSheetDialogFragment() {
    
    /**
     * Callers listen under REQUEST_EXPIRE_DATE and read the chosen ExpireItem from
     * EXTRA_EXPIRE_DATE in the result bundle.
     */
    companion object {
        const val TAG = "GroupPollExpireDateDialogFragment"
        
        // Result Keys
        const val REQUEST_EXPIRE_DATE = "REQUEST_EXPIRE_DATE"
        const val EXTRA_EXPIRE_DATE = "EXTRA_EXPIRE_DATE"
        const val EXTRA_SELECTED_DATE = "EXTRA_SELECTED_DATE"
    }

    /**
     * Handles actions the adapter callback does not finish itself, plus the picker callbacks. It
     * writes to the view model's mutable state, and the state observer in onViewCreated reacts to
     * that.
     */
    private fun handleAction(action: ExpireAction) {
        val stateFlow = viewModel.mutableState
        
        when (action) {
            is ItemSelectedAction -> {
                // Only the custom item changes state here, because date and unlimited items are
                // returned by the adapter callback before they reach this method.
                if (action.item is ExpireItem.CustomItem) {
                    val dateDialog = GroupPollExpireDateDialog.DATE_PICKER
                    // Copying the whole current state keeps the items and limits and changes only
                    // dialog, so the next state emission asks for the picker.
                    val currentFullState = stateFlow.value
                    stateFlow.k(
                        currentFullState.copy(
                            dialog = dateDialog
                        )
                    )
                }
            }

            is CustomDateSelectedAction -> {
                // Worked example: if minDate converts to 1000 ms and the user picks 900 or 1000,
                // finalExpireDate stays 1000 and MinTimeError carries minDate.amount(). A pick of
                // 1500 gives 1500 with no error, and a submission follows in both cases.
                val minDate = (stateFlow.value).limits.minDate

                var finalExpireDate = ExpireDateUtils.toCalendar(minDate).timeInMillis
                
                // A selection at or before the minimum falls back to the minimum and reports it
                if (action.timestamp > finalExpireDate) {
                    finalExpireDate = action.timestamp
                } else {
                    viewModel.sendEffect(
                        MinTimeError(minDate.amount())
                    )
                }
                
                // Sending the submission as an effect leaves setting the result and dismissing to
                // the effect observer, the same path every custom date takes.
                viewModel.sendEffect(
                    ExpireItemSubmitted(
                        ExpireItem.CustomItem(finalExpireDate)
                    )
                )
            }

            // Sent when the picker is cancelled, so the state stops asking for a picker while the
            // items stay as they are.
            ClearSelectionAction -> {
                stateFlow.k(
                    stateFlow.value.copy(
                        dialog = null
                    )
                )
            }
        }
    }


    /**
     * Binds to the view that onCreateView already inflated through requireView, so it can be used
     * only from onViewCreated onward.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        FragmentGroupPollExpireDateBinding.bind(fragment.requireView())
    }
    
    override fun getTheme(): Int = PollStyles.BottomSheetDialogTheme

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        // Recolours the dialog window with the transparent colour from the current theme after the
        // base class has applied the theme.
        ThemeUtils.applyWindowColor(
            ThemeManager.instance.currentTheme(),
            dialog?.window,
            PollColors.staticColorTransparent
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it, and the binding delegate binds to it later.
        return inflater.inflate(PollLayouts.fragment_group_poll_expire_date, container, false)
    }

    /**
     * The owner is this fragment, so the view model's store lives and is cleared with this dialog
     * rather than its activity.
     */
    private val viewModelOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }

    private val viewModel by createViewModelLazy(
        viewModelClass = GroupPollExpireDateViewModel::class,
        storeProducer = { viewModelOwner.viewModelStore },
        extrasProducer = {
            viewModelOwner.let {
                // Owners without default extras get CreationExtras.Empty instead.
                if (it is HasDefaultViewModelProviderFactory) {
                    it.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
        },
        factoryProducer = {
            object : AbstractSavedStateViewModelFactory(this, requireArguments()) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    val context = requireContext()
                    // The repository comes from the expire-date dependencies of the group poll
                    // component and is handed to the view model with the saved-state handle.
                    val dependencies = (kotlin.jvm.a_2.m(context) as AppComponent)
                        .groupPollComponent.expireDateDependencies as ViewModelDependencies
                    return GroupPollExpireDateViewModel(
                        handle,
                        dependencies.factory.repositoryProvider.get() as PollRepository
                    ) as T
                }
            }
        }
    )

    // Adapter
    private val expireDateAdapter by lazy {
        // Date and unlimited items finish the sheet here without the view model, and every other
        // action goes to handleAction.
        ExpireDateRecyclerViewAdapter { action: ExpireAction ->
            // Extra logic for ItemSelectedAction to set the result or show dialog
            if (action is ItemSelectedAction) {
                val item = action.item
                if (item is ExpireItem.DateItem || item is ExpireItem.Unlimited) {
                    
                    // Set the result and dismiss
                    setFragmentResult(
                        REQUEST_EXPIRE_DATE,
                        bundleOf(
                            EXTRA_EXPIRE_DATE to item
                        )
                    )
                    // Returning right after dismiss keeps these items out of handleAction, so no
                    // state change follows the closed sheet.
                    dismiss()
                    return@ExpireDateRecyclerViewAdapter
                } 
            }
            // Handle all other actions via ViewModel
            handleAction(action)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.recyclerView.apply {
            // The recycler view is tied to the view lifecycle, not to the fragment's, so it
            // follows the view that is created and destroyed with the dialog.
            setLifecycleOwner(viewLifecycleOwner)
            adapter = expireDateAdapter

            val dividerColor = PollColors.themeDividerColor
            val decoration = BipThemeRecyclerViewItemDecoration()
            decoration.orientation = 1
            decoration.dividerHeight = 1
            decoration.startInset = 0
            decoration.setDividerColor(ThemeManager.instance.currentTheme(), dividerColor)
            decoration.endInset = 0
            decoration.topInset = 0
            // A divider is drawn under the last row too, and the zero insets let dividers span the
            // full width.
            decoration.drawLastDivider = true
            decoration.itemFilter = null
            decoration.setMargins(null, null, null)
            addItemDecoration(decoration)
        }

        // Each state emission resubmits the item list. A non-null dialog opens the picker, and
        // each value other than DATE_PICKER is ignored.
        FlowObserver.observe(this, viewModel.state) { state ->
            expireDateAdapter.submitList(state.items, null)
            state.dialog?.let { dialog ->
                when (dialog) {
                    GroupPollExpireDateDialog.DATE_PICKER -> {
                        // The picker is bounded by the same limits that the custom date is later
                        // clamped against.
                        val minDate = viewModel.state.value.limits.minDate
                        val maxDate = viewModel.state.value.limits.maxDate
                        
                        DatePickerDialogs.show(
                            requireContext(),
                            minDate,
                            maxDate,
                            { 
                                // Cancelling clears the dialog marker, and confirming sends the
                                // timestamp through the clamping path in handleAction.
                                handleAction(ClearSelectionAction)
                            },
                            { timestamp ->
                                handleAction(CustomDateSelectedAction(timestamp))
                            }
                        )
                    }
                    else -> Unit
                }
            }
        }
        // A submitted item becomes the fragment result and closes the sheet, while MinTimeError
        // only shows a toast; the clamped submission sent right after it still closes the sheet.
        FlowObserver.observe(this, viewModel.effects) { effect ->
            when (effect) {
                is ExpireItemSubmitted -> {
                    val finalItem = effect.item
                    
                    // Send result back to Fragment
                    setFragmentResult(
                        REQUEST_EXPIRE_DATE,
                        bundleOf(EXTRA_EXPIRE_DATE to finalItem)
                    )
                    dismiss()
                }
                is MinTimeError ->{
                    // The toast text formats poll_min_time with the amount carried by the effect.
                    val context = requireContext()
                    ToastDialog(
                        context,
                        StringUtils.formatString(context, PollStrings.poll_min_time, effect.amount),
                        1
                    ).show()
                }
            }
        }
    }
}
