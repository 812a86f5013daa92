/*
 * Handles one-off UI events from the poll-creation view model on the fragment's screen. A close
 * event finishes the host activity, first setting RESULT_OK when the event asks for it. A tooltip
 * event anchors a tooltip to the first option's correct-answer checkbox. The loaded state scrolls
 * the outer scroll view to the last visible option. Any other event is ignored.
 */
package com.sysabex.bip.group.poll.ui.view

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.sysabex.bip.designsystem.tooltip.TooltipHelper
import com.sysabex.bip.group.poll.PollStrings
import com.sysabex.bip.group.poll.ui.viewmodel.create.CloseScreenEvent
import com.sysabex.bip.group.poll.ui.viewmodel.create.PollLoadingState
import com.sysabex.bip.group.poll.ui.viewmodel.create.PollUiEvent
import com.sysabex.bip.group.poll.ui.viewmodel.create.ShowTooltipEvent

internal class PollUiEventCollector(private val fragment: CreateGroupPollFragment) {
    suspend fun onEvent(event: PollUiEvent) {
        val fragment = fragment
        when (event) {
            is CloseScreenEvent -> {
                // Without resultOk, the activity finishes with whatever result was set earlier,
                // which is RESULT_CANCELED by default.
                if (event.resultOk) {
                    fragment.requireActivity().setResult(Activity.RESULT_OK)
                }
                fragment.requireActivity().finish()
            }

            is ShowTooltipEvent -> {
                if (event.show) {
                    val fragment = fragment
                    // The tooltip can only attach to a row already bound at adapter position 0. If
                    // that row is not laid out yet, or is another holder type, nothing is shown.
                    val holder = fragment.binding.recyclerView.findViewHolderForAdapterPosition(0)
                        as? OptionsRecyclerViewAdapter.OptionViewHolder
                    if (holder != null) {
                        val context = fragment.requireContext()
                        val tooltipText = context.getString(PollStrings.poll_tooltip)
                        val verticalOffset = null
                        val horizontalOffset = null
                        // The fragment's view lifecycle owner ties the tooltip to the view's
                        // lifetime, and the null offsets are passed through to TooltipHelper
                        // unchanged.
                        TooltipHelper.show(
                            context,
                            holder.correctCheckBox,
                            tooltipText,
                            fragment.viewLifecycleOwner,
                            verticalOffset,
                            horizontalOffset,
                            240,
                        )
                    }
                }
            }

            // Loaded is matched by equality rather than by type check, unlike the two branches
            // above.
            PollLoadingState.Loaded -> {
                val fragment = fragment
                val layoutManager = fragment.binding.recyclerView.layoutManager as? LinearLayoutManager
                if (layoutManager != null) {
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    // NO_POSITION (-1) means no item is visible, for example when the list is
                    // empty, so no scroll happens.
                    if (lastVisiblePosition != NO_POSITION) {
                        val lastView = layoutManager.findViewByPosition(lastVisiblePosition)
                        if (lastView != null) {
                            // Scroll the outer container to the top of the last visible option
                            fragment.binding.scrollView.scrollTo(0, lastView.top)
                        }
                    }
                }
            }

            else -> {
            }
        }
    }
}
