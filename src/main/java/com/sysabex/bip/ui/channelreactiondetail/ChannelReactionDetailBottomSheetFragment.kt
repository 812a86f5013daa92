/*
 * Shows a bottom sheet that lists the reactions on a channel message. The view model is built by
 * an assisted factory from the app component. onViewCreated attaches the adapter and divider and
 * starts collecting rows and errors. It then requests either the detail for one message or the
 * related group media, depending on the view model's isGroupMedia flag. Tapping a row passes the
 * emoji to the view model and closes the sheet. An error logs, shows a connection toast and closes
 * the sheet.
 */
package com.sysabex.bip.ui.channelreactiondetail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.databinding.FragmentChannelReactionDetailBottomSheetBinding
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.components.BipThemeBottomSheetDialogFragment
import com.sysabex.bip.ui.channelreactiondetail.model.ChannelReactionDetailContent
import com.sysabex.bip.ui.channelreactiondetail.model.ChannelReactionDetailEntity
import com.sysabex.biputil.collectIn
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.biputil.viewmodel.assistedViewModel
import o.BipTheme
import o.DimensionUtils
import common.Logger
import common.ThemedDrawableBuilder
import o.ToastUtils

class ChannelReactionDetailBottomSheetFragment(
) : BipThemeBottomSheetDialogFragment() {

    /**
     * Copied from the view model in onViewCreated and read by onRowItemClicked, so row taps are
     * ignored while the sheet shows group media.
     */
    private var isGroupMedia: Boolean = false

    // The saved-state handle is passed to the assisted factory from the app component.
    private val channelReactionDetailViewModel: ChannelReactionDetailViewModel by assistedViewModel { handle ->
        (requireActivity().application as BipApplication)
            .appComponent()
            .channelReactionDetailViewModelFactory()
            .create(handle)
    }

    private val binding by viewBindingFragment(FragmentChannelReactionDetailBottomSheetBinding::bind)

    /**
     * Built lazily on first use in onViewCreated. Every row tap is routed back to
     * onRowItemClicked.
     */
    private val channelReactionDetailContentAdapter by lazy {
        ChannelReactionDetailContentAdapter(::onRowItemClicked)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private fun onRowItemClicked(content: ChannelReactionDetailContent) {
        // Both checks must pass. A clickable row in group media does nothing and leaves the sheet
        // open.
        if (content.isClickable && !isGroupMedia) {
            channelReactionDetailViewModel.handleReactionClick(content.emoji)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as BipApplication)
            .appComponent()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_channel_reaction_detail_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        binding.contentRecyclerView.adapter = channelReactionDetailContentAdapter
        // Draws a divider 0.5dp thick, indented 20dp from the start with no end margin.
        // marginEndInLastItem is also set for the last row.
        binding.contentRecyclerView.addItemDecoration(
            BipRecyclerViewItemDecoration(
                context = requireContext(),
                orientation = LinearLayout.VERTICAL,
                divider = ThemeManager.getColor(R.attr.themeContentSecondaryBackground),
                dividerThickness = DimensionUtils.dpToPx(0.5f),
                startMargin = DimensionUtils.dpToPx(20f),
                endMargin = 0,
                marginEndInLastItem = true,
            )
        )

        // Each emitted list replaces the adapter's contents. The progress indicator is then hidden
        // and the list is shown, so the first emission ends the loading state.
        collectIn(channelReactionDetailViewModel.rowsFlow) { rows ->
            channelReactionDetailContentAdapter.submitList(rows)
            binding.progress.visibility = View.GONE
            binding.contentRecyclerView.visibility = View.VISIBLE
        }

        // Every error is logged, shows a short toast asking the user to check the connection, and
        // closes the sheet.
        collectIn(channelReactionDetailViewModel.errorFlow) { error ->
            Logger.e(TAG, "channel reactions detail error", error)
            ToastUtils.showToast(R.string.check_connection_and_try_again, requireContext(), Toast.LENGTH_SHORT)
            dismiss()
        }

        // Read after both collectors are registered, so results from either request below reach
        // the adapter or the error handler.
        isGroupMedia = channelReactionDetailViewModel.isGroupMedia
        val groupId = channelReactionDetailViewModel.packetId
        val jid = channelReactionDetailViewModel.jid

        // For a single message, the view model's packetId and creationDate are wrapped in a
        // one-item entity list, and the same packetId is also passed as packetId. For group media,
        // packetId and jid go to getRelatedGroupMedia as the group id and jid.
        if (!isGroupMedia) {
            channelReactionDetailViewModel.getReactionDetail(
                channelReactionDetailEntityList = listOf(
                    ChannelReactionDetailEntity(
                        packetId = channelReactionDetailViewModel.packetId,
                        creationDate = channelReactionDetailViewModel.creationDate
                    )
                ),
                packetId = groupId,
                jid = jid,
                isGroupMedia = false
            )
        } else {
            channelReactionDetailViewModel.getRelatedGroupMedia(
                groupId, jid
            )
        }
    }

    override fun applyThemeBackground(theme: BipTheme) {
        super.applyThemeBackground(theme)
        // Gives the drag indicator a themed drawable with corner radius INDICATOR_RADIUS (2f),
        // colored by the themeStorageFreeSpaceBar attribute.
        binding.indicatorView.background = ThemedDrawableBuilder(context, theme)
            .setCornerRadius(INDICATOR_RADIUS)
            .setColorAttr(R.attr.themeStorageFreeSpaceBar)
            .build()
    }

    companion object {
        const val TAG = "ChannelReactionDetail"
        const val EXTRA_PACKET_ID = "packetId"
        const val EXTRA_JID = "jid"
        const val EXTRA_CREATION_DATE = "creationDate"
        const val INDICATOR_RADIUS = 2f

        /**
         * Stores the three values in the fragment's arguments under the EXTRA_ keys declared
         * above.
         */
        fun newInstance(
            creationDate: Long,
            packetId: String,
            jid: String,
        ) =
            ChannelReactionDetailBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PACKET_ID, packetId)
                    putString(EXTRA_JID, jid)
                    putLong(EXTRA_CREATION_DATE, creationDate)
                }
            }
    }
}
