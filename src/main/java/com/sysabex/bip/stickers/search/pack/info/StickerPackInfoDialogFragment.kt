/*
 * Shows a sticker pack as a bottom sheet with its title, a description, a sticker grid and one
 * action button, all driven by a fragment-scoped StickerPackInfoViewModel. User input becomes a
 * StickerPackInfoAction submitted to that view model. This includes the action button, a long
 * press on a sticker, a tap on the preview dim, the popup menu items and the back key. State comes
 * back through readOnlyState into bindPackInfo, and one-shot effects arrive through uiEffectsFlow
 * into handleEvent, which forwards some of them to the activity-scoped StickersViewModel or to the
 * parent as a fragment result. View fields are filled partly in onCreateView and partly in
 * onViewCreated, so code that reads them has to run after onViewCreated.
 */
package com.sysabex.bip.stickers.search.pack.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.push.loadImage
import com.sysabex.bip.stickercaps.R
import com.sysabex.bip.stickercaps.sticker.utils.StickerUtils
import com.sysabex.bip.stickercaps.sticker.views.StickerItem
import com.sysabex.bip.stickers.list.StickerLifecycleEvent
import com.sysabex.bip.stickers.list.StickersViewModel
import com.sysabex.bip.stickers.search.pack.info.StickerPackActionType.ADD_PACK
import com.sysabex.bip.stickers.search.pack.info.StickerPackActionType.DELETE_PACK
import com.sysabex.bip.stickers.search.pack.info.StickerPackActionType.REMOVE_PACK
import com.sysabex.bip.stickers.search.pack.info.StickerPackActionType.SEND_STICKER
import com.sysabex.bip.stickers.ui.dialog.BaseStickersDialogFragment
import com.sysabex.bip.stickers.ui.util.createStickerItemDecoration
import com.sysabex.bip.stickers.ui.util.createStickerLayoutManager
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.core_ui.view.StickerImageView
import dagger.internal.DoubleCheck
import eu.davidea.flexibleadapter.FlexibleAdapter
import java.util.Locale

class StickerPackInfoDialogFragment : BaseStickersDialogFragment() {

    /**
     * Assigned in onAttach. The stickersViewModel delegate reads it only on its first access, so
     * that access has to come after attachment.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment. requireArguments() is passed as the default args, so the
     * SavedStateHandle starts out holding the pack id and send flag written by newInstance.
     */
    private val viewModel: StickerPackInfoViewModel by viewModels({ this }) {
        object : AbstractSavedStateViewModelFactory(this, requireArguments()) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                // Casts the sticker subcomponent to StickerPackInfoComponent. If the graph
                // provides a different component type, this throws ClassCastException.
                val component = ((kotlin.coroutines.f.D(requireContext()) as AppComponent)
                    .subcomponents.stickerComponent as StickerPackInfoComponent).viewModelDependencies
                with(component) {
                    return StickerPackInfoViewModel(
                        handle,
                        getObserveStickerPackInteractor.get(),
                        getAddPackInteractor.get(),
                        getRemoveStickerPacksInteractor.get(),
                        getCreateStickerPackDeeplinkInteractor.get(),
                        getDeleteStickerPackInteractor.get(),
                        DoubleCheck.lazy(analytics)
                    ) as T
                }
            }
        }
    }

    /**
     * Shared with the host activity, so lifecycle events submitted here reach the other screens
     * that use it.
     */
    private val stickersViewModel: StickersViewModel by activityViewModels { viewModelFactory }

    private lateinit var vgRoot: ViewGroup
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var rvStickers: BipRecyclerView
    private lateinit var btnAction: Button
    private lateinit var ivStickerPreview: StickerImageView
    private lateinit var groupPreview: Group
    private lateinit var viewPreviewDim: View
    private lateinit var viewDivider: View
    private lateinit var btnMenu: ImageButton

    /**
     * Runs on a long press. It places the preview image before asking the view model to show it,
     * and the preview only appears once a StickerPreviewEffect arrives. A position whose item is
     * not a StickerItem is ignored.
     */
    private val onStickerItemClick = FlexibleAdapter.OnItemLongClickListener { position ->
        val rect = Rect()
        vgRoot.getGlobalVisibleRect(rect)

        val visibleHeight = rect.height()
        // Example: a root 2000 px tall with 1200 px visible leaves 800 px hidden. Adding a 144 px
        // button, a 2 px divider and the dimen gives the bottom margin.
        val fullHeight = vgRoot.height

        // Keep the preview above the hidden part of the sheet, the action button and the divider
        val margin = fullHeight - visibleHeight + btnAction.height + viewDivider.height +
                resources.getDimension(R.dimen.image_view_sticker_margin_bottom).toInt()

        ivStickerPreview.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = margin
        }

        (recyclerViewAdapter.v0(position) as? StickerItem)?.let { item ->
            viewModel.submitAction(StickerPackInfoAction.StickerClicked(item.entity))
        }
    }

    /**
     * Created empty in onViewCreated; bindPackInfo replaces its items on every state with pack
     * details.
     */
    private lateinit var recyclerViewAdapter: FlexibleAdapter<eu.davidea.flexibleadapter.items.c>

    /**
     * Returns true only for the three known menu ids; any other item returns false, which leaves
     * it unconsumed.
     */
    private val menuItemClick: (MenuItem) -> Boolean = f@{
        when (it.itemId) {
            R.id.sticker_pack_menu_copy_link -> viewModel.submitAction(StickerPackInfoAction.CopyLink)
            R.id.sticker_pack_menu_download -> viewModel.submitAction(StickerPackInfoAction.DownloadPack)
            R.id.sticker_pack_menu_share -> viewModel.submitAction(StickerPackInfoAction.SharePack)
            else -> return@f false
        }
        return@f true
    }

    /**
     * The PopupMenu supplies the inflated, themed menu, but the menu is displayed by a
     * MenuPopupHelper so the StickersPopupMenu style wrapper and forced icons take effect.
     */
    private fun showPopupMenu() {
        val wrapper = ContextThemeWrapper(requireContext(), R.style.StickersPopupMenu)

        val popup =
            PopupMenu(requireActivity(), btnMenu)
        popup.menuInflater.inflate(R.menu.menu_sticker_pack, popup.menu)
        popup.setOnMenuItemClickListener(menuItemClick)

        // Text colour and checkbox tint come from the current theme and must be applied before the
        // helper shows the menu.
        ThemeUtils.applyMenuTextColor(
            ThemeManager.currentTheme(),
            popup.menu,
            R.attr.themeTextPrimaryColor
        )
        ThemeUtils.applyMenuCheckBoxTint(
            ThemeManager.currentTheme(),
            popup.menu,
            R.attr.themeCheckBoxButtonTint
        )

        val menuHelper = MenuPopupHelper(wrapper, popup.menu as MenuBuilder, btnMenu)
        menuHelper.setForceShowIcon(true)
        menuHelper.show()
    }

    /**
     * Hides only the preview image, not the whole preview group.
     */
    private fun hidePreview() {
        ViewUtils.setVisible(false, ivStickerPreview)
    }

    private fun handleEvent(event: StickerPackInfoUiEffect) {
        when (event) {
            is StickerPreviewEffect -> {
                // Shows the preview, halves the content alpha and locks dragging so the sheet
                // stays put while the preview is open; PreviewHidden undoes all three.
                ivStickerPreview.loadImage(event.path)
                ViewUtils.setVisible(true, groupPreview)
                setContentAlpha(0.5f)
                getBottomSheetBehavior().setDraggable(false)
            }
            PreviewHidden -> {
                ViewUtils.setVisible(false, groupPreview)
                setContentAlpha(1f)
                getBottomSheetBehavior().setDraggable(true)
            }
            is StickerDetailsEffect -> {
                stickersViewModel.submitEvent(
                    StickerLifecycleEvent.StickerShown(
                        event.entity
                    )
                )
            }
            Dismiss -> {
                dismiss()
            }
            is SendStickerEffect -> {
                // Tells the parent to hide itself via KEY_HIDE_PARENT, then reports the sent pack
                // to the shared view model. This branch does not call dismiss.
                setFragmentResult(
                    requestKey = REQUEST_PACK_INFO,
                    result = bundleOf(
                        KEY_HIDE_PARENT to true
                    )
                )
                stickersViewModel.submitEvent(
                    StickerLifecycleEvent.StickerPackSent(
                        event.stickerPack
                    )
                )
            }
            is CopyLinkEffect -> {
                val context = requireContext()
                // Can return null; in that case nothing is copied. The pack title is used as the
                // clip label.
                val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                clipboard?.setPrimaryClip(ClipData.newPlainText(StickerUtils.getPackTitle(event.pack), event.link))
                Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Does nothing when packItem or its details are null, so the previous binding stays on screen.
     */
    private fun bindPackInfo(state: StickerPackInfoState) {
        state.packItem?.details
            ?.let { details ->
            tvTitle.text = StickerUtils.getPackTitle(details.pack)
            with(details.pack) {
                // A Turkish default locale picks descTr and any other locale picks descEn; a null
                // description shows as empty text.
                val isTurkish = Locale.getDefault().language.equals("TR", ignoreCase = true)
                tvDescription.text = (if (isTurkish) descTr else descEn) ?: ""
            }

            val stickers: List<eu.davidea.flexibleadapter.items.c> = details.stickers.map {
                StickerItem(it, null, false)
            }
            recyclerViewAdapter.M0(stickers)

            // Sets both the colour and the label for each action type. Plural labels use the
            // sticker count twice, first to choose the plural form and then as the formatted
            // number, so 12 stickers give the form for 12 showing 12.
            btnAction.text = when (state.actionType) {
                SEND_STICKER -> {
                    btnAction.setTextColor(
                        ThemeUtils.resolveColor(
                            requireContext(),
                            R.attr.themeActionColor
                        )
                    )
                    getString(R.string.send_sticker)
                }
                // Remove and delete share the attention colour and the remove_sticker label.
                REMOVE_PACK, DELETE_PACK -> {
                    btnAction.setTextColor(
                        ThemeUtils.resolveColor(
                            requireContext(),
                            R.attr.themeAttentionColor
                        )
                    )
                    resources.getQuantityString(
                        R.plurals.remove_sticker,
                        stickers.size,
                        stickers.size
                    )
                }
                ADD_PACK -> {
                    btnAction.setTextColor(
                        ThemeUtils.resolveColor(
                            requireContext(),
                            R.attr.themeActionColor
                        )
                    )
                    resources.getQuantityString(com.sysabex.bip.stickercaps.R.plurals.add_sticker, stickers.size, stickers.size)
                }
            }
        }
    }

    /**
     * Half the display height, for example 1200 px on a 2400 px screen.
     */
    override fun getPeekHeight(): Int = ViewUtils.getDisplayMetrics(requireContext()).heightPixels / 2

    /**
     * The visible sheet height is the parent height minus the sheet top. Example: parent 2000, top
     * 800 gives 1200; with a 144 px button the button y is 1056 and the divider sits its own
     * height above that. Negative offsets, below the peek position, leave both views where they
     * are.
     */
    override fun onBottomSheetSlide(bottomSheet: View, slideOffset: Float) {
        // Pin the action button and the divider to the visible bottom edge of the sheet
        val value = ((bottomSheet.parent as View).height - bottomSheet.top).toFloat()
        if (slideOffset >= 0) {
            btnAction.y = value - btnAction.height
            viewDivider.y = value - btnAction.height - viewDivider.height
        }
    }

    /**
     * The action button keeps full opacity, so it stays readable while the preview is shown.
     */
    private fun setContentAlpha(value: Float) {
        rvStickers.alpha = value
        tvTitle.alpha = value
        tvDescription.alpha = value
        btnMenu.alpha = value
    }

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        // The root background is rebuilt from the theme on every theme change.
        vgRoot.background = com.huawei.wisesecurity.ucs_credential.h.p(requireContext(), theme)
    }

    /**
     * onAttach runs before any view code, so the factory exists before stickersViewModel is first
     * used.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = (kotlin.coroutines.f.D(context) as AppComponent).coreComponent.viewModelFactory()
    }

    /**
     * viewDivider, btnMenu and viewPreviewDim are not bound here; they are looked up in
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sticker_pack_info, container, false).apply {
            vgRoot = findViewById(R.id.root)
            tvTitle = findViewById(R.id.tv_title)
            tvDescription = findViewById(R.id.tv_description)
            rvStickers = findViewById(R.id.rv_stickers)
            btnAction = findViewById(R.id.btn_action)
            ivStickerPreview = findViewById(R.id.iv_sticker_preview)
            groupPreview = findViewById(R.id.group_preview)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerViewAdapter = FlexibleAdapter(emptyList())

        rvStickers.run {
            adapter = recyclerViewAdapter
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            layoutManager = requireContext().createStickerLayoutManager(recyclerViewAdapter)
            addItemDecoration(requireContext().createStickerItemDecoration())

            // The adapter settings are applied before the long-press listener is attached.
            recyclerViewAdapter.run {
                N = true
                G0()
                F0()
                J0()
                y = false
                E0()
                H0()
                mItemLongClickListener = onStickerItemClick
            }
        }

        // Uses offset 0 so the slideOffset >= 0 check passes. It is posted right away, then at 256
        // ms and at 600 ms, so the button and divider follow the sheet if its position changes
        // after the first layout.
        val updatePositionCommand: () -> Unit = {
            onBottomSheetSlide(getBottomSheetView(), 0f)
        }

        getBottomSheetView().let {
            it.post(updatePositionCommand)
            it.postDelayed(updatePositionCommand, 256)
            it.postDelayed(updatePositionCommand, 600)
        }


        btnAction.setOnClickListener {
            // Reads the current state snapshot; a tap does nothing while packItem is null.
            viewModel.readOnlyState.value.packItem?.let { viewModel.submitAction(StickerPackInfoAction.OnActionButtonClicked(it)) }
        }

        // Tapping the dim overlay closes the preview through the view model, not directly.
        viewPreviewDim = view.findViewById<View>(R.id.v_preview_dim).apply {
            setOnClickListener {
                viewModel.submitAction(StickerPackInfoAction.PreviewDismissed)
            }
        }

        viewDivider = view.findViewById(R.id.divider)
        btnMenu = view.findViewById(R.id.btn_menu)

        btnMenu.setOnClickListener {
            showPopupMenu()
        }

        // Posted so that the preview is hidden after the first layout pass.
        ivStickerPreview.post {
            hidePreview()
        }

        // Both flows are collected with this fragment as lifecycle owner, so state and effects are
        // handled only through these two callbacks.
        FlowObserver.observe(this, viewModel.readOnlyState) {
            bindPackInfo(it)
        }

        FlowObserver.observe(this, viewModel.uiEffectsFlow) {
            handleEvent(it)
        }
    }

    /**
     * Always consumes the back key; the view model decides what happens through the effects it
     * emits.
     */
    override fun onBackPressed(): Boolean {
        viewModel.submitAction(StickerPackInfoAction.BackPressed)
        return true
    }

    companion object {
        /**
         * The argument keys are read from the SavedStateHandle seeded with this fragment's
         * arguments.
         */
        const val ARG_STICKER_PACK_ID = "ARG_STICKER_PACK_ID"
        const val ARG_ALLOWED_TO_SEND_STICKER = "ARG_ALLOWED_TO_SEND_STICKER"
        /**
         * The fragment result key; its bundle carries KEY_HIDE_PARENT set to true when a sticker
         * pack is sent.
         */
        const val REQUEST_PACK_INFO = "REQUEST_PACK_INFO"
        const val KEY_HIDE_PARENT = "KEY_HIDE_PARENT"

        /** A pack info sheet for the pack with this id. */
        fun newInstance(stickerPackId: String, allowedToSendSticker: Boolean) = StickerPackInfoDialogFragment().apply {
            // These arguments become the default values of the view model's SavedStateHandle.
            arguments = bundleOf(ARG_STICKER_PACK_ID to stickerPackId, ARG_ALLOWED_TO_SEND_STICKER to allowedToSendSticker)
        }
    }
}
