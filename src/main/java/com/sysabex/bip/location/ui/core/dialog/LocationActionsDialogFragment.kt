/*
 * Shows a bottom sheet that lists the action items passed in the fragment arguments, each drawn
 * with an icon and separated by inset dividers. When the user taps an item, the sheet publishes
 * that item's position as a fragment result and then dismisses itself. The caller learns the
 * choice only through the fragment result API.
 */
package com.sysabex.bip.location.ui.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.location.R
import com.sysabex.bip.location.databinding.FragmentLocationActionsBinding
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.decorators.BipThemeRecyclerViewItemDecoration
import com.sysabex.bip.theme.dialogs.alert.AlertDialogItemsWithIconAdapter
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.viewbinding.ViewBindingDelegate

class LocationActionsDialogFragment : BaseLocationBottomSheetDialogFragment() {
    /**
     * Binds lazily through requireView, so the binding may only be read between view creation and
     * view destruction.
     */
    private val binding: FragmentLocationActionsBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentLocationActionsBinding.bind(fragment.requireView())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_location_actions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing ITEMS argument yields an empty list, so the sheet shows no rows instead of
        // crashing.
        val actionItems =
            requireArguments().getParcelableArrayList<com.sysabex.bip.theme.dialogs.alert.model.AlertDialogItemData>(
                ARG_ITEMS
            ).orEmpty()
        val adapter =
            AlertDialogItemsWithIconAdapter(
                ThemeManager.instance.currentTheme(), actionItems
            )
        binding.rvActions.apply {
            this.adapter = adapter
            val themeDividerColor = R.attr.themeDividerColor
            val startInsetPx = ViewUtils.dpToPx(70f)
            val endInsetPx = ViewUtils.dpToPx(16f)
            // Dividers start 70 dp from the leading edge and stop 16 dp before the trailing edge,
            // both converted to pixels for the current density.
            addItemDecoration(
                BipThemeRecyclerViewItemDecoration().apply {
                    orientation = LinearLayoutManager.VERTICAL
                    dividerStyle = 1
                    lineType = 0
                    setDividerColor(ThemeManager.instance.currentTheme(), themeDividerColor)
                    insetStartPx = startInsetPx
                    insetEndPx = endInsetPx
                    fullWidth = false
                    headerView = null
                    configure(null, null, null)
                }
            )
            // The result is sent before dismissing. The position is the index into actionItems, so
            // listeners must keep the same list order to map it back.
            setOnItemClickListener { _, _, position, _: Long ->
                setFragmentResult(
                    RESULT_SELECTED_POSITION,
                    bundleOf(ARG_SELECTED_POSITION to position)
                )
                dismiss()
            }
        }
    }

    companion object {
        const val RESULT_SELECTED_POSITION = "RESULT_SELECTED_POSITION"
        const val ARG_SELECTED_POSITION = "SELECTED_POSITION"
        private const val ARG_ITEMS = "ITEMS"
    }
}
