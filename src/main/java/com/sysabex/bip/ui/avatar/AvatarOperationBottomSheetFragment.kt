/*
 * Shows a bottom sheet listing the avatar operations passed in through its arguments and reports
 * the one the user taps back to the caller. The items are read once in onViewCreated and handed to
 * the list adapter, whose click callback is setResult. setResult publishes the chosen item as a
 * fragment result and closes the sheet. applyTheme makes the dialog window transparent, so only
 * the root's own drawable shows, with its top two corners rounded.
 */
package com.sysabex.bip.ui.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.R
import com.sysabex.bip.databinding.FragmentAvatarOperationBottomSheetBinding
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.components.BipThemeBottomSheetDialogFragment
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.viewbinding.viewBinding

class AvatarOperationBottomSheetFragment : BipThemeBottomSheetDialogFragment() {
    private val binding by viewBinding(FragmentAvatarOperationBottomSheetBinding::bind)
    /**
     * Lazy so the adapter exists only once the view is set up; each row tap reaches setResult.
     */
    private val avatarOperationAdapter by lazy { AvatarOperationRecyclerViewAdapter(this::setResult) }

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        ThemeUtils.applyWindowTheme(
            theme,
            this.dialog?.window,
            R.attr.staticColorTransparent
        )
        ThemeUtils.applyViewTheme(
            theme,
            binding.optionsRecycler,
            null
        )
        binding.root.run {
            // Only the top corners are rounded, because the sheet rises from the bottom edge; 20
            // dp is converted to pixels for the current screen density.
            background = ThemeDrawableBuilder(this@AvatarOperationBottomSheetFragment.context, theme).apply {
                backgroundColor = theme.getColor(R.attr.themePopupSecondaryBackground)
                topLeftRadius = dpToPx(CORNER_RADIUS)
                topRightRadius = dpToPx(CORNER_RADIUS)
            }.build()
        }
    }

    override fun getTheme(): Int =
        R.style.BottomSheetDialogTheme


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.fragment_avatar_operation_bottom_sheet,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.optionsRecycler.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = avatarOperationAdapter
            setup()
        }

        // Reads the item array stored under DETAILS_ITEMS, using the typed getSerializable on
        // Tiramisu and later and a cast before that. Missing arguments or a value of another type
        // give an empty list, so the sheet opens with no rows.
        arguments
            ?.run {
                if (ViewUtils.isTiramisuOrLater())
                    getSerializable(DETAILS_ITEMS, Array<AvatarOperationItem>::class.java)
                else
                    getSerializable(DETAILS_ITEMS) as? Array<AvatarOperationItem>
            }?.toList()
            .run {
                orEmpty()
            }.let {
                avatarOperationAdapter.submitList(it, null)
            }
    }

    private fun setResult(avatarOperationItem: AvatarOperationItem) {
        // Any listener registered for REQUEST_DETAIL_ACTION gets the chosen item under
        // REQUEST_DETAIL_KEY; the sheet then closes itself.
        setFragmentResult(REQUEST_DETAIL_ACTION, bundleOf(REQUEST_DETAIL_KEY to avatarOperationItem))
        dismiss()
    }

    companion object {
        private const val DETAILS_ITEMS = "DETAILS_ITEMS"
        private const val CORNER_RADIUS = 20F

        const val TAG = "AvatarOperationBottomSheetFragment"
        const val REQUEST_DETAIL_ACTION = "REQUEST_DETAIL_ACTION"
        const val REQUEST_DETAIL_KEY = "REQUEST_DETAIL_KEY"
    }
}
