package com.sysabex.bip.stickers.settings

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.stickers.data.SettingsItem
import com.sysabex.bip.stickers.data.StickerPackSettingsItem
import com.sysabex.bip.stickers.data.ValueSettingsItem
import com.sysabex.bip.stickers.data.entity.StickerSearchItemDetails
import com.sysabex.bip.stickers.domain.RemoveStickerPacksInteractor
import com.sysabex.bip.stickers.domain.RemoveStickerPacksRequest
import com.sysabex.bip.stickers.domain.StickerPackSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// What the sticker settings list and screen send to the view model.
/** The popular packs' row was tapped: the popular packs picker opens. */
object ShowStickerPacks
class ShowItemMenu(val details: StickerSearchItemDetails)
class StartDrag(val holder: RecyclerView.ViewHolder)
class RemovePack(val details: StickerSearchItemDetails)
class StartReorder(val details: StickerSearchItemDetails)
class Reorder(val from: Int, val to: Int)
class SelectionChanged(val position: Int)
class OpenDeepLink(val uri: Uri)
/** A settings switch changed (the row's position and its new state). */
class SwitchChanged(val position: Int, val checked: Boolean)

sealed class ActionModeEvent {
    object DeleteSelected : ActionModeEvent()
    object ActionModeStarted : ActionModeEvent()
    object ActionModeEnded : ActionModeEvent()
}

// What the view model tells the screen.
sealed class StickersSettingsEvent
class StartActionMode(val position: Int) : StickersSettingsEvent()
object FinishActionMode : StickersSettingsEvent()
class ShowToast(val message: String) : StickersSettingsEvent()
class ShowPacks(val isSearch: Boolean, val showPublished: Boolean) : StickersSettingsEvent()
object HideWindow : StickersSettingsEvent()
object HideWindowOnDeepLink : StickersSettingsEvent()

/** The settings list: its rows, the packs picked for deleting, how many packs there are, and whether picking is on. */
data class StickersSettingsState(
    val items: List<SettingsItem>,
    val selectedItemIds: Set<String>,
    val itemCount: Int,
    val actionModeActive: Boolean,
)

/**
 * The sticker settings: a row with the number of popular packs (it opens the popular packs picker), then the user's
 * packs in their order; packs are removed one by one from their menu or picked and deleted together, and reordered
 * by dragging.
 */
class StickersSettingsViewModel(
    private val context: Context,
    private val removeStickerPacksInteractor: RemoveStickerPacksInteractor,
) : ViewModel() {
    private val mutableState = MutableStateFlow(StickersSettingsState(emptyList(), emptySet(), 0, false))
    val state: StateFlow<StickersSettingsState> = mutableState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<StickersSettingsEvent>(extraBufferCapacity = 16)
    val events = mutableEvents.asSharedFlow()

    private var reorderMode = false

    init {
        viewModelScope.launch { StickerPackSource.changes.collect { refresh() } }
    }

    private fun refresh() {
        val current = mutableState.value
        val packs = StickerPackSource.myPacks()
        val ids = packs.map { it.id }.toSet()
        val selected = current.selectedItemIds.intersect(ids)
        val popular = StickerPackSource.shopPacks().count { pack -> pack.stickers.orEmpty().any { it.isPopular } }
        val items = listOf<SettingsItem>(ValueSettingsItem(context.getString(R.string.sticker_popular_packs), popular)) +
            packs.map { StickerPackSettingsItem(it.name.orEmpty(), StickerPackSource.details(it), it.id in selected, reorderMode) }
        mutableState.value = current.copy(items = items, selectedItemIds = selected, itemCount = packs.size)
    }

    fun send(event: Any?) {
        when (event) {
            is SelectionChanged -> {
                val item = mutableState.value.items.getOrNull(event.position) as? StickerPackSettingsItem ?: return
                val id = item.details.pack.id
                val selected = mutableState.value.selectedItemIds.let { if (id in it) it - id else it + id }
                mutableState.value = mutableState.value.copy(selectedItemIds = selected)
                refresh()
            }
            ActionModeEvent.ActionModeStarted -> mutableState.value = mutableState.value.copy(actionModeActive = true)
            ActionModeEvent.ActionModeEnded -> {
                mutableState.value = mutableState.value.copy(actionModeActive = false, selectedItemIds = emptySet())
                refresh()
            }
            ActionModeEvent.DeleteSelected -> remove(mutableState.value.selectedItemIds.toList())
            is RemovePack -> remove(listOf(event.details.pack.id))
            is StartReorder -> {
                reorderMode = true
                refresh()
            }
            is Reorder -> {
                val packs = StickerPackSource.myPacks().toMutableList()
                // The list's first row is the popular packs' row, so pack rows start at position 1.
                val from = event.from - 1
                val to = (event.to - 1).coerceIn(0, packs.size - 1)
                if (from in packs.indices && from != to) {
                    packs.add(to, packs.removeAt(from))
                    reorderMode = false
                    StickerPackSource.saveMyPacks(packs)
                } else {
                    reorderMode = false
                    refresh()
                }
            }
            is OpenDeepLink -> mutableEvents.tryEmit(ShowPacks(isSearch = true, showPublished = true))
        }
    }

    private fun remove(ids: List<String>) {
        if (ids.isEmpty()) return
        removeStickerPacksInteractor.execute(RemoveStickerPacksRequest(ids))
        mutableState.value = mutableState.value.copy(selectedItemIds = emptySet())
        mutableEvents.tryEmit(FinishActionMode)
        mutableEvents.tryEmit(ShowToast(context.resources.getQuantityString(R.plurals.sticker_packs_removed, ids.size, ids.size)))
    }
}
