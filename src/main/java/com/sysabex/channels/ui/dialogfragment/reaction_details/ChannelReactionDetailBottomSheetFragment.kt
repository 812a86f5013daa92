/*
 * Shows a bottom sheet that lists reaction details for one channel message, which is identified by
 * the packet id, jid and creation date passed as fragment arguments. Those arguments reach the
 * view model through its SavedStateHandle. onViewCreated sets up the list, starts collecting the
 * view model's content and error flows, and then calls getReactionDetail to load. When content
 * arrives, the progress view is hidden and the list is shown. When an error arrives, the sheet
 * logs it, shows a toast and closes. Tapping a row whose item allows clicks sends that emoji as a
 * reaction and dismisses the sheet.
 */
package com.sysabex.channels.ui.dialogfragment.reaction_details

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.filterNotNull
import com.sysabex.bip.channels.R
import com.sysabex.bip.channels.databinding.FragmentChannelReactionDetailBottomSheetBinding
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.components.BipThemeBottomSheetDialogFragment
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.biputil.collectInLifecycle
import com.sysabex.biputil.pxFromDp
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.channels.domain.entities.ChannelReactionDetailContent

class ChannelReactionDetailBottomSheetFragment : BipThemeBottomSheetDialogFragment() {

    companion object {
        private const val CORNER_RADIUS = 20f
        private const val INDICATOR_RADIUS = 2f

        const val TAG = "ChannelReactionDetail"
        const val EXTRA_PACKET_ID = "packetId"
        const val EXTRA_JID = "jid"
        const val EXTRA_CREATION_DATE = "creationDate"

        @JvmStatic
        fun newInstance(
            creationDate: Long,
            packetId: String,
            jid: String,
        ): ChannelReactionDetailBottomSheetFragment {
            // The values are stored in the arguments Bundle, not in constructor parameters, so
            // they survive fragment recreation. The same Bundle later becomes the default state of
            // the view model's SavedStateHandle.
            return ChannelReactionDetailBottomSheetFragment().apply {
                val bundle = Bundle().apply {
                    putString(EXTRA_PACKET_ID, packetId)
                    putString(EXTRA_JID, jid)
                    putLong(EXTRA_CREATION_DATE, creationDate)
                }
                arguments = bundle
            }
        }
    }

    private val binding: FragmentChannelReactionDetailBottomSheetBinding by viewBindingFragment(
        FragmentChannelReactionDetailBottomSheetBinding::bind
    )

    /**
     * The factory passes the fragment's arguments as default state, so the handle given to create
     * holds packetId, jid and creationDate. If arguments is null, an empty Bundle is used and
     * those keys are absent.
     */
    private val viewModel: ChannelReactionDetailViewModel by viewModels {
        val owner = this@ChannelReactionDetailBottomSheetFragment
        val bundle = arguments ?: Bundle()
        object : AbstractSavedStateViewModelFactory(owner, bundle) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle,
            ): T {
                // requireActivity throws if the fragment is not attached. The viewModels delegate
                // is lazy, so this runs on first access, which here is inside onViewCreated.
                val activity = requireActivity()
                return com.huawei.wisesecurity.kfs.validation.constrains.validator.c.c(activity)
                    .channelReactionDetailViewModelFactory()
                    .create(handle) as T
            }
        }
    }

    /**
     * Built lazily and bound to this fragment's onRowItemClicked, so every row tap is routed
     * through the click check below.
     */
    private val channelReactionDetailContentAdapter by lazy {
        ChannelReactionDetailContentAdapter(
            ::onRowItemClicked
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        com.huawei.wisesecurity.kfs.validation.constrains.validator.c.c(context).inject(this)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_channel_reaction_detail_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        binding.contentRecyclerView.adapter = channelReactionDetailContentAdapter
        binding.contentRecyclerView.addItemDecoration(
            BipRecyclerViewItemDecoration(
                orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST,
                dividerSize = requireContext().pxFromDp(0.5f),
                dividerColor = ThemeManager.getColor(R.attr.themeContentSecondaryBackground),
                leadingSpace = requireContext().pxFromDp(20f),
                lastItemTrailingDrawable = true
            )
        )

        with(viewModel) {

            // filterNotNull skips null values, so the progress view stays visible until a real
            // list is emitted.
            collectInLifecycle(content.filterNotNull()) { contents ->

                with(binding) {
                    channelReactionDetailContentAdapter.submitList(contents)
                    progress.visibility = View.GONE
                    contentRecyclerView.visibility = View.VISIBLE
                }
            }

            // Any non-null error ends the sheet: it is logged, the user is asked to check their
            // connection, and the fragment dismisses itself.
            collectInLifecycle(errorStateFlow.filterNotNull()) { exception ->
                AppLogger.e(
                    TAG,
                    "channel reactions detail error",
                    exception
                )
                val context = requireContext()
                Toast.makeText(context, R.string.check_connection_and_try_again, 0).show()
                this@ChannelReactionDetailBottomSheetFragment.dismiss()
            }

            // Loading starts only after both collectors are registered.
            getReactionDetail()
        }
    }

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)

        binding.wrapper.apply {
            // Only the two top corners are rounded, which fits a sheet anchored to the bottom of
            // the screen. CORNER_RADIUS is converted from dp to pixels before use.
            background = ThemeDrawableBuilder(this@ChannelReactionDetailBottomSheetFragment.context, theme).apply {
                this.backgroundColor = theme.getColor(R.attr.themePopupSecondaryBackground)
                leftTopCorner = dpToPx(CORNER_RADIUS)
                rightTopCorner = dpToPx(CORNER_RADIUS)
            }.build()
        }

        binding.indicatorView.background = ThemeDrawableBuilder(context, theme).apply {
            cornerRadius(INDICATOR_RADIUS)
            backgroundColorAttr(R.attr.themeStorageFreeSpaceBar)
        }.build()
    }

    private fun onRowItemClicked(item: ChannelReactionDetailContent) {
        // Rows whose item has canUseItemClick false ignore taps. Otherwise the reaction is sent
        // first and then the sheet closes.
        if (item.canUseItemClick) {
            viewModel.sendReaction(item.emoji)
            dismiss()
        }
    }
}
