/*
 * Shows a bottom-sheet dialog that searches sticker packs and lists up to five stickers from each
 * pack, each tied to a header item for its pack. The view model is built from the fragment's
 * arguments and emits SearchState, and updateStickerList rebuilds the list from each emitted
 * state. Actions passed to onAction are forwarded to the view model. A long press opens a pack
 * info dialog, which can close this sheet through a fragment result. Keyboard events expand the
 * sheet and pad it above the keyboard, and slide events fade the handle and flatten the top
 * corners near full expansion.
 */
package com.sysabex.bip.stickers.search.pack

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.stickercaps.AttrIds
import com.sysabex.bip.stickercaps.DimenIds
import com.sysabex.bip.stickercaps.LayoutIds
import com.sysabex.bip.stickercaps.PluralIds
import com.sysabex.bip.stickercaps.StringIds
import com.sysabex.bip.stickercaps.ViewIds
import com.sysabex.bip.stickercaps.sticker.utils.StickerUtils
import com.sysabex.bip.stickercaps.sticker.views.StickerItem
import com.sysabex.bip.stickers.data.StickerDialogListener
import com.sysabex.bip.stickers.data.StickerPackPreviewHeaderItem
import com.sysabex.bip.stickers.data.entity.StickerTimes
import com.sysabex.bip.stickers.list.QueryTextWatcher
import com.sysabex.bip.stickers.search.SearchState
import com.sysabex.bip.stickers.search.pack.info.StickerPackInfoDialogFragment
import com.sysabex.bip.stickers.ui.dialog.BaseStickersDialogFragment
import com.sysabex.bip.stickers.ui.util.StickerDecorationCallback
import com.sysabex.bip.stickers.ui.util.StickerDecorationLookup
import com.sysabex.bip.stickers.ui.util.StickerLayouts
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.widgets.BipThemeLinearLayout
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.InsetsCallback
import com.sysabex.biputil.KeyboardStateListener
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class StickerPacksDialogFragment : BaseStickersDialogFragment(), StickerDialogListener, KeyboardStateListener, InsetsCallback {

	/**
	 * The factory passes the fragment arguments as the default state of the SavedStateHandle, so
	 * the selection policy ordinal stored by newInstance is visible to the view model. Each
	 * creation asks the three providers for fresh instances.
	 */
	private val searchViewModel: StickerPacksSearchViewModel by viewModels {
		object : AbstractSavedStateViewModelFactory(this, requireArguments()) {
			override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
				val context = requireContext()
				val factory = ((kotlin.coroutines.f.D(context) as AppComponent)
					.stickerPacksSearchFactoryHolder.instance as StickerPacksSearchViewModelFactory).delegate
				@Suppress("UNCHECKED_CAST")
				return StickerPacksSearchViewModel(
					handle,
					factory.searchPacksProvider.get(),
					factory.addPackProvider.get(),
					factory.removePacksProvider.get()
				) as T
			}
		}
	}

	/**
	 * Both values are set in onAttach and read by onSlide, so the fragment must be attached before
	 * any slide callback arrives.
	 */
	private var CORNERS_RADIUS = 0f
	private var CORNERS_RADIUS_MULTIPLIER = 0f
	private lateinit var rvStickers: BipRecyclerView
	private lateinit var adapterStickers: FlexibleAdapter<IFlexible>
	private lateinit var vgRoot: ViewGroup
	private lateinit var ivHandle: ImageView
	private lateinit var dividerTop: View
	private lateinit var ivClearQuery: ImageView
	private lateinit var groupEmptyView: Group

	companion object {

		/**
		 * See  [StickerPacksSelectionPolicy] for different strategies supported.
		 */
		const val ARG_PACKS_SELECTION_POLICY = "ARG_PACKS_SELECTION_POLICY"

		private const val TAG_PACK_INFO = "TAG_PACK_INFO"

		/**
		 * Animation only runs above 90% expansion. ALPHA_MULTIPLIER is 1 / 0.1, about 10, which
		 * stretches the last 0.1 of slide offset to a 0..1 range.
		 */
		private const val DRAG_ANIMATION_THRESHOLD = 0.9f
		private const val ALPHA_MULTIPLIER = 1 / (1 - DRAG_ANIMATION_THRESHOLD)

		/** A pack search sheet: whether a sticker may be sent from the pack info it opens, and which packs it searches. */
		fun newInstance(allowedToSendSticker: Boolean, policy: StickerPacksSelectionPolicy) = StickerPacksDialogFragment().apply {
			arguments = Bundle().apply {
				putBoolean("ARG_ALLOWED_TO_SEND_STICKER", allowedToSendSticker)
				// Storing the ordinal means the enum's constant order must not change between
				// writing and reading these arguments.
				putInt(ARG_PACKS_SELECTION_POLICY, policy.ordinal)
			}
		}
	}

	override fun onKeyboardVisibilityChanged(keyboardHeight: Int, visible: Boolean) {
		if (visible) {
			// Expand the sheet to the parent's height and keep its content above the keyboard.
			bottomSheetBehavior().state = BottomSheetBehavior.STATE_EXPANDED

			val parentHeight = (bottomSheetView().parent as View).height
			// Before layout, the parent height is 0. Applying that value would shrink the sheet,
			// so the height is only forced once the parent has been measured.
			if (parentHeight > 0) {
				bottomSheetView().updateLayoutParams { height = parentHeight }
			}
			// Bottom padding equal to the keyboard height lifts the content above it. Hiding the
			// keyboard resets the padding but leaves the expanded height in place.
			bottomSheetView().updatePadding(bottom = keyboardHeight)
		} else {
			bottomSheetView().updatePadding(bottom = 0)
		}
	}

	override fun onInsetsChanged(left: Int, top: Int, right: Int, bottom: Int) {}

	override fun applyTheme(theme: Theme) {
		super.applyTheme(theme)

		// The background is replaced on each theme change. onSlide later mutates it and casts it
		// to GradientDrawable, so the drawable built here must be of that type.
		vgRoot.background = com.huawei.wisesecurity.ucs_credential.h.p(requireContext(), theme)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		kotlin.coroutines.f.D(context)
		CORNERS_RADIUS = context.resources.getDimension(DimenIds.bottom_sheet_dialog_corners_radius)
		// This makes the corner radius reach exactly 0 at full expansion. For example, with a 16px
		// radius the multiplier is about 160, and 160 × 0.1 = 16.
		CORNERS_RADIUS_MULTIPLIER = CORNERS_RADIUS * ALPHA_MULTIPLIER
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// When a result arrives under REQUEST_PACK_INFO with KEY_HIDE_PARENT set to true, this
		// sheet closes as well. A false or missing flag leaves it open.
		setFragmentResultListener("REQUEST_PACK_INFO") { _, bundle ->
			if (bundle.getBoolean("KEY_HIDE_PARENT")) {
				dismiss()
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val root = inflater.inflate(LayoutIds.fragment_sticker_packs, container, false)

		rvStickers = root.findViewById(ViewIds.rv_stickers)
		vgRoot = root.findViewById(ViewIds.vg_root)
		ivHandle = root.findViewById(ViewIds.iv_handle)
		dividerTop = root.findViewById(ViewIds.divider_top)
		groupEmptyView = root.findViewById(ViewIds.group_empty_view)

		return root
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)

		// Listeners are attached to the dialog's window here and detached in onDestroyView, which
		// requires the dialog to still exist at that point.
		KeyboardUtils.addKeyboardListeners(dialog.window!!, this, this)
		return dialog
	}

	override fun onDestroyView() {
		KeyboardUtils.removeKeyboardListeners(dialog!!.window!!)
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		view.findViewById<BipThemeLinearLayout>(ViewIds.vg_input).setHighlightAttr(AttrIds.inputHighlight)
		ivClearQuery = view.findViewById(ViewIds.iv_clear_query)

		// If the argument is missing, getInt returns 0 and the first policy constant is used. An
		// ordinal outside the enum's range would throw.
		val policy = StickerPacksSelectionPolicy.values()[requireArguments().getInt(ARG_PACKS_SELECTION_POLICY)]

		view.findViewById<EditText>(ViewIds.et_search).let {
			it.hint = getString(
				if (policy == StickerPacksSelectionPolicy.POPULAR_ONLY) {
					StringIds.sticker_popularStickers
				} else {
					StringIds.search_sticker
				}
			)
			it.addTextChangedListener(QueryTextWatcher(this, 1))
		}

		// Clearing the text goes through the same text watcher as typing, so it counts as an empty
		// query.
		ivClearQuery.setOnClickListener {
			view.findViewById<EditText>(ViewIds.et_search).text.clear()
		}

		val context = requireContext()

		adapterStickers = FlexibleAdapter<IFlexible>(emptyList()).also {
			rvStickers.adapter = it

			rvStickers.setHasFixedSize(true)
			rvStickers.itemAnimator = DefaultItemAnimator()

			rvStickers.layoutManager = StickerLayouts.createLayoutManager(context, it)

			rvStickers.addItemDecoration(StickerLayouts.createSpacingDecoration(context))

			rvStickers.addItemDecoration(StickerLayouts.createSectionDecoration(context))

			val dividerColor = ThemeManager.instance.resolveColor(AttrIds.themeDividerColor)
			val lookup = StickerDecorationLookup(it)
			val drawable = StickerDecorationCallback()
			// This adds a 1px full-width divider in the theme's divider color. Header items are
			// identified through the lookup built on this adapter.
			rvStickers.addItemDecoration(
				BipRecyclerViewItemDecoration().apply {
					orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST
					dividerHeight = 1
					color = dividerColor
					startOffsetPx = 0
					endOffsetPx = 0
					targetHeaderSpacing = false
					headerItemLookup = lookup
					withDrawableCallback(null, null, drawable)
				}
			)

			it.N = true
			it.G0()
			it.F0()
			it.J0()
			it.y = false
			it.E0()
			it.H0()
			it.R = FlexibleAdapter.OnItemLongClickListener { position -> showPackInfo(position) }
		}

		// Each emitted state replaces the entire list; there is no incremental merge here.
		FlowObserver.observe(this, searchViewModel.uiState) {
			updateStickerList(it)
		}
	}

	private fun updateStickerList(state: SearchState) {
		adapterStickers.M0(
			mutableListOf<IFlexible>().also { items ->
				state.items.forEach { itemState ->
					itemState.details.let { details ->
						val pack = details.pack
						val isOfficial = kotlinx.coroutines.d0.w(itemState)
						// A pack is "new" while less than NEW_PERIOD_MILLIS has passed since
						// addedAt. At exactly the boundary, the strict comparison already treats
						// it as not new.
						val isNew = pack.addedAt + StickerTimes.NEW_PERIOD_MILLIS > System.currentTimeMillis()

						val packHeader = StickerPackPreviewHeaderItem(
							item = pack,
							isSelectable = isOfficial,
							isNew = isNew,
							title = StickerUtils.title(pack),
							tag = requireContext().resources.getQuantityString(
								PluralIds.sticker_count,
								details.stickers.size,
								details.stickers.size
							),
							themeProvider = ThemeManager.instance.currentTheme(),
							listener = this@StickerPacksDialogFragment
						)

						// The header is not added to the list itself. It only appears as the
						// header of each StickerItem, so a pack with no stickers produces no rows
						// at all.
						items += details.stickers.take(5).map {
							StickerItem(it, packHeader, false)
						}
					}
				}
			}
		)

		// The empty view appears only when loading has finished and there are no results, so it
		// does not flash while a search is still running.
		ViewUtils.setVisible(state.items.isEmpty() && !state.isLoading, groupEmptyView)
	}

	override fun onAction(action: ParticleLayout) {
		searchViewModel.submitAction(action)
	}

	override fun onSlide(bottomSheet: View, slideOffset: Float) {
		// Offsets at or below 0.9 become 0, so the sheet keeps its full radius. For example, 0.95
		// becomes 0.05.
		val normalizedOffset = slideOffset.coerceAtLeast(DRAG_ANIMATION_THRESHOLD) - DRAG_ANIMATION_THRESHOLD
		// At 0.05 the radius is R − 10R × 0.05 = R/2, and at 0.1 it is 0. mutate() keeps these
		// changes off drawables that share the same state. The first four array entries are the
		// two top corners; the bottom corners stay square.
		val radii = CORNERS_RADIUS - (CORNERS_RADIUS_MULTIPLIER * normalizedOffset)
		(vgRoot.background.mutate() as GradientDrawable).cornerRadii = floatArrayOf(
			radii,
			radii,
			radii,
			radii,
			0f,
			0f,
			0f,
			0f
		)

		(normalizedOffset * ALPHA_MULTIPLIER).let {
			// The handle fades out as the top divider fades in. At offset 0.95 both are at half
			// opacity, and at full expansion the handle is hidden and the divider fully shown.
			ivHandle.alpha = 1f - it
			dividerTop.alpha = it
		}
	}

	override fun onPageSelected(position: Int) {}

	private fun showPackInfo(itemPosition: Int) {
		// A sticker resolves to the pack of its header item, and a header to its own pack. Any
		// other item gives null, and nothing opens.
		val pack = when (val item = adapterStickers.v0(itemPosition)) {
			is StickerItem -> (item.header as StickerPackPreviewHeaderItem).item
			is StickerPackPreviewHeaderItem -> item.item
			else -> null
		}
		if (pack != null) {
			// If the arguments are missing, sending is not allowed by default.
			val allowedToSend = arguments?.getBoolean("ARG_ALLOWED_TO_SEND_STICKER") ?: false
			StickerPackInfoDialogFragment.newInstance(pack.id, allowedToSend).show(requireActivity().supportFragmentManager, TAG_PACK_INFO)
		}
	}
}
