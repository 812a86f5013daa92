/*
 * Shows a bottom sheet for sharing a channel, where the user can search recipients, select some,
 * add a caption, copy the link or share it. User actions become ChannelShareEvent values passed to
 * ChannelShareViewModel.sendEvent. The view model's state flow drives the list and the caption
 * bar, and its one-off effects dismiss the sheet, open a chat, show errors or publish a share URL
 * as a fragment result. Keyboard callbacks expand the sheet and pad it above the keyboard, and
 * sheet slides move the caption bar. onAttach must set the avatar loader before the adapter is
 * first built, and KeyboardUtils is set up in onCreateDialog and released in onDestroyView.
 */
package com.sysabex.bip.ui.chat.channel.share

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.widget.textChanges
import com.sysabex.bip.R
import com.sysabex.bip.databinding.FragmentShareBottomSheetBinding
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.di.findComponent
import com.sysabex.bip.theme.BipDialogHelper
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.applyBackgroundTint
import com.sysabex.bip.theme.applyEditTextTheme
import com.sysabex.bip.theme.applyRecyclerTheme
import com.sysabex.bip.theme.applyTextColors
import com.sysabex.bip.theme.applyTint
import com.sysabex.bip.theme.components.BipThemeBottomSheetDialogFragment
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.InsetsCallback
import com.sysabex.biputil.KeyboardStateListener
import com.sysabex.biputil.KeyboardUtils
import o.ToastUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.channels.domain.entities.ChannelShareUserItem
import com.sysabex.channels.ui.share.ChannelShareAdapter
import com.sysabex.channels.ui.share.ChannelShareCaptionFilter
import com.sysabex.channels.ui.share.ChannelShareEvent
import com.sysabex.channels.ui.share.ChannelShareException
import com.sysabex.channels.ui.share.ChannelShareUiEffect
import com.sysabex.channels.ui.share.ChannelShareViewModel
import com.sysabex.channels.ui.share.ChannelShareViewState
import com.sysabex.data.net.pinning.ComponentProvider
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import kotlin.math.roundToInt

class ChannelShareBottomSheetFragment :
    BipThemeBottomSheetDialogFragment(), KeyboardStateListener, InsetsCallback {
    /**
     * Material's own sheet container, looked up in onViewCreated; being lateinit, it must be
     * assigned before onKeyboardStateChanged reads it.
     */
    private lateinit var bottomSheet: View
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Set in onAttach; the lazy shareAdapter captures it on first access, so it must be assigned
     * before that.
     */
    lateinit var loadAvatarProvider: AvatarLoader

    /**
     * The SavedStateHandle is seeded from the fragment arguments, or an empty Bundle when there
     * are none, so the view model can read its launch parameters from the handle.
     */
    val viewModel: ChannelShareViewModel by viewModels(factoryProducer = {
        object : AbstractSavedStateViewModelFactory(this, arguments ?: Bundle()) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                val component = findComponent(requireContext()) as AppComponent
                return component.channelShareViewModelFactory().create(handle) as T
            }
        }
    })

    val binding by viewBindingFragment(FragmentShareBottomSheetBinding::bind)

    /**
     * Selection toggles in a row go through onItemSelectStatusChanged to the view model.
     */
    val shareAdapter: ChannelShareAdapter by lazy { ChannelShareAdapter(loadAvatarProvider, ::onItemSelectStatusChanged) }

    private val defaultCaptionMargin = ViewUtils.dp(16f)

    /**
     * Sets the caption bar's bottom margin to the sheet's top offset plus the 16 dp gap, so the
     * bar rises as far as the sheet sits below its parent's top. Example: top 300 px and a 48 px
     * gap give a 348 px margin. Negative progress, which lies between collapsed and hidden, leaves
     * the margin unchanged.
     */
    fun updateCaptionMargin(
        sheet: View,
        progress: Float,
    ) {
        // Mesaj gönderme alanının margin degerini guncelliyoruz.
        if (progress >= 0) {
            binding.llChatInputText.apply {
                val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = sheet.top + defaultCaptionMargin
                // Assigning layoutParams back requests a relayout; changing the margin field alone
                // would not redraw the bar.
                binding.llChatInputText.layoutParams = layoutParams
            }
        }
    }

    /**
     * Left empty; sheet slides are handled by the BottomSheetCallback added in onViewCreated.
     */
    override fun onSheetSlideOffsetChanged(slideOffset: Int) {
    }

    /**
     * When the keyboard is shown, the sheet expands and fills its parent, and bottom padding equal
     * to the inset lifts the content above the keyboard. When it hides, only the padding is reset
     * to 0, while the expanded state and height stay.
     */
    override fun onKeyboardStateChanged(bottomInset: Int, visible: Boolean) {
        if (visible) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            (bottomSheet.layoutParams).also {
                it.height = (bottomSheet.parent as View).height
                bottomSheet.layoutParams = it
            }
            bottomSheet.setPadding(bottomSheet.paddingLeft, bottomSheet.paddingTop, bottomSheet.paddingRight, bottomInset)
        } else {
            bottomSheet.setPadding(bottomSheet.paddingLeft, bottomSheet.paddingTop, bottomSheet.paddingRight, 0)
        }
    }

    override fun onWindowInsetsChanged(top: Int, bottom: Int, left: Int, right: Int) {
    }

    /**
     * Builds the themed drawables and colors after the base theme has been applied, so these
     * values win over the base ones.
     */
    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)

        with(binding) {
            sheetContainer.background = ThemeDrawableBuilder(null, theme).apply {
                // Only the top corners are rounded, since the sheet is attached to the bottom of
                // the screen.
                topLeftRadius = dpToPx(BOTTOM_SHEET_RADIUS)
                topRightRadius = dpToPx(BOTTOM_SHEET_RADIUS)
                setColor(R.attr.themeColor0)
            }.build()
            val tex10Background = ThemeDrawableBuilder(null, theme).apply {
                setRadius(SEARCH_CORNER_RADIUS)
                setColor(R.attr.themeColor100)
            }.build()
            searchContainer.background = tex10Background
            val lineBackground = ThemeDrawableBuilder(null, theme).apply {
                setColor(R.attr.themeColor200)
                setRadius(2f)
            }.build()
            viewLine.background = lineBackground

            val notFoundBackground = ThemeDrawableBuilder(null, theme).apply {
                shape = GradientDrawable.OVAL
                setColor(R.attr.themeColor100)
            }.build()
            ivNotFound.background = notFoundBackground

            // button transparan arka planlı border attribute paylasımına gore
            val buttonBackground = ThemeDrawableBuilder(context, theme).apply {
                setRadius(BUTTON_RADIUS)
                setStrokeColor(R.attr.themeColorExtraLight)
                setStrokeWidth(BUTTON_STROKE_WIDTH)
            }.build()
            btnCopyLink.background = buttonBackground
            btnShare.background = buttonBackground

            theme.applyEditTextTheme(etSearch, R.attr.themeColor400)
            theme.applyTextColors(R.attr.themeColor500, tvNotFoundTitle, etSearch)
            theme.applyTextColors(R.attr.themeColor400, tvListHeader, tvNotFoundDescription)
            theme.applyTextColors(R.attr.themeColorPrimary, tvShare, tvCopyLink)
            theme.applyTint(R.attr.themeColorPrimary, ivShare, ivCopyLink)
            theme.applyTint(R.attr.themeColor200, ivNotFound)
            theme.applyBackgroundTint(ivPostSend, R.attr.themeColorPrimary)
            theme.applyRecyclerTheme(recyclerShare, null)
        }
    }

    /**
     * Takes the avatar loader from the component before any view, and so before the adapter, is
     * created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadAvatarProvider = (ComponentProvider.from(context) as AppComponent4).avatarLoader()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Registers this fragment as both keyboard listener and insets callback on the dialog
        // window; the !! throws if the dialog has no window.
        KeyboardUtils.setup(dialog.window!!, this, this)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_share_bottom_sheet, container, false)
        return view
    }

    override fun onDestroyView() {
        // Releases the window hooks set up in onCreateDialog before the view goes away.
        dialog?.window?.let { KeyboardUtils.release(it) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        bottomSheet = dialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        // A MATCH_PARENT height lets the sheet expand to the full parent height, while the peek
        // height limits the first view.
        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).also {
            it.isFitToContents = true
            // Peek is 80% of the screen height, e.g. 2400 px gives 1920 px.
            it.peekHeight =
                (ViewUtils.displayMetrics(requireContext()).heightPixels * BOTTOM_SHEET_MAX_HEIGHT_RATIO).roundToInt()
            it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(sheet: View, newState: Int) {
                }

                override fun onSlide(sheet: View, slideOffset: Float) {
                    updateCaptionMargin(sheet, slideOffset)
                }
            })
        }
        // Posted so that sheet.top is measured before the first margin is computed; 0 passes the
        // non-negative check.
        bottomSheet.post { updateCaptionMargin(bottomSheet, 0f) }

        binding.recyclerShare.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = shareAdapter
            // The not-found group acts as the list's empty view.
            setEmptyView(binding.groupSearchNotFound)
            refreshEmptyView()
            context.let { context ->
                val dividerSize = ViewUtils.dp(DIVIDER_SIZE)
                val leftMargin = ViewUtils.dp(DIVIDER_MARGIN_LEFT)
                val rightMargin = ViewUtils.dp(DIVIDER_MARGIN_RIGHT)
                val color = ThemeManager.instance.getThemeColor(R.attr.themeColor200)
                // Draws a thin divider in themeColor200, inset 108 dp from the left and 12 dp from
                // the right.
                addItemDecoration(
                    BipRecyclerViewItemDecoration()
                        .setOrientationCompat(LinearLayout.VERTICAL)
                        .setDividerByColor(dividerSize, color)
                        .setMarginLeft(leftMargin)
                        .setMarginRight(rightMargin)
                        .drawFirst(false)
                        .setup(null, null, null)
                )
            }
        }

        // Clearing the text triggers the text-change flow below, which hides this button again.
        binding.btnSearchClear.setOnClickListener { binding.etSearch.setText("") }
        setupDragHandle(binding.viewLine)
        binding.apply {
            btnCopyLink.setOnClickListener { viewModel.sendEvent(ChannelShareEvent.CopyLinkClicked) }
            btnShare.setOnClickListener { viewModel.sendEvent(ChannelShareEvent.ShareClicked) }
            // The caption is passed as is and may be null or empty; the view model decides what to
            // send.
            ivPostSend.setOnClickListener { viewModel.sendEvent(ChannelShareEvent.CompleteShareProcess(etShareCaption.text?.toString())) }
        }

        binding.etSearch.apply {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focusing the search box jumps back to the top of the list.
                    binding.recyclerShare.scrollToPosition(0)
                }
            }
            // The work happens in two stages. The onEach block runs on every keystroke to toggle
            // the clear button and hide the not-found group for an empty query. Only after 300 ms
            // without typing does the observer update the header and send the query to the view
            // model.
            FlowObserver.observe(this@ChannelShareBottomSheetFragment, textChanges().asFlow().onEach { query ->
                // Arama kutusu içeriği değişik işlemek için
                binding.btnSearchClear.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
                if (query.isEmpty()) ViewUtils.setVisible(false, binding.groupSearchNotFound)
            }.debounce(SEARCH_DELAY)) { query ->
                // Header view gosterim kontrolü icin
                binding.tvListHeader.visibility = if (query.isEmpty()) View.VISIBLE else View.GONE
                viewModel.sendEvent(ChannelShareEvent.SearchQueryChanged(query.toString()))
            }
        }

        binding.etShareCaption.apply {
            // Assigning filters replaces any filters set on the view before, leaving only the
            // caption filter.
            filters = arrayOf<InputFilter>(ChannelShareCaptionFilter(requireContext()))
        }

        // State renders the list and caption bar, while effects carry one-off actions.
        FlowObserver.observe(this, viewModel.state, ::handleState)
        FlowObserver.observe(this, viewModel.uiEffects, ::handleUiEffect)
    }

    private fun onItemSelectStatusChanged(item: ChannelShareUserItem, selected: Boolean) {
        viewModel.sendEvent(ChannelShareEvent.ItemSelectStatusChanged(item, selected))
    }

    private fun handleState(viewState: ChannelShareViewState) {
        // The not-found group is updated in the commit callback, so it matches the list the
        // adapter has just applied.
        shareAdapter.submitList(viewState.items) {
            ViewUtils.setVisible(viewState.items.isEmpty(), binding.groupSearchNotFound)
        }
        // The caption input appears only while at least one recipient is selected.
        binding.groupShareCaption.isVisible = viewState.selectedItems.isNotEmpty()
    }

    private fun handleUiEffect(uiEffect: ChannelShareUiEffect) {
        when (uiEffect) {
            ChannelShareUiEffect.Dismiss -> {
                dismiss()
            }

            is ChannelShareUiEffect.NavigateToChat -> {
                // The sheet and its host activity close first, then the chat for the returned id
                // is opened.
                dismiss()
                activity?.finish()
                val chatId = uiEffect.chatId
                val intent = ChatHelper.createIntent(requireContext(), chatId)
                startActivity(intent)
            }

            is ChannelShareUiEffect.ShowError -> {
                // Only NotPublisher and ExceedLimit get a response here; any other exception shows
                // nothing.
                when (uiEffect.exception) {
                    ChannelShareException.NotPublisher -> {
                        BipDialogHelper.showDialog(requireContext(), BipDialogType.Error, R.string.error, R.string.error_send_message_not_admin)
                    }

                    ChannelShareException.ExceedLimit -> {
                        ToastUtils.show(R.string.limit_exceeds_forward_contact_or_group, requireContext(), Toast.LENGTH_SHORT)
                    }
                }
            }

            ChannelShareUiEffect.GeneralError -> {
                ToastUtils.show(R.string.general_error_title, requireContext(), Toast.LENGTH_SHORT)
            }

            is ChannelShareUiEffect.ShareUrl -> {
                // The URL goes to whoever listens for SHARE_ACTION on this fragment manager, under
                // SHARE_URL_KEY; the sheet itself stays open.
                setFragmentResult(
                    SHARE_ACTION,
                    bundleOf(
                        SHARE_URL_KEY to uiEffect.shareUrl
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Tag string for this sheet.
         */
        const val TAG = "ChannelShareSheet"

        const val SHARE_ACTION = "SHARE_ACTION"

        const val SHARE_URL_KEY = "SHARE_URL_KEY"

        /**
         * Debounce window for search input, in milliseconds.
         */
        private const val SEARCH_DELAY = 300L

        /**
         * Share of the screen height used as the peek height.
         */
        private const val BOTTOM_SHEET_MAX_HEIGHT_RATIO = 0.8f

        private const val DIVIDER_SIZE = 1f

        /**
         * Divider insets, given in dp and converted through ViewUtils.dp.
         */
        private const val DIVIDER_MARGIN_LEFT = 108

        private const val DIVIDER_MARGIN_RIGHT = 12

        /**
         * BOTTOM_SHEET_RADIUS goes through dpToPx; the other three values are passed to the
         * drawable builder unconverted.
         */
        private const val BOTTOM_SHEET_RADIUS = 22f
        private const val SEARCH_CORNER_RADIUS = 24f
        private const val BUTTON_STROKE_WIDTH = 1f
        private const val BUTTON_RADIUS = 12f
    }
}
