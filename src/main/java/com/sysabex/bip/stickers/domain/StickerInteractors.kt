package com.sysabex.bip.stickers.domain

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.stickers.data.entity.StickerEntity
import com.sysabex.bip.stickers.data.entity.StickerPack
import com.sysabex.bip.stickers.data.entity.StickerSearchItem
import com.sysabex.bip.stickers.data.entity.StickerSearchItemDetails
import com.sysabex.bip.stickers.search.SearchState
import com.sysabex.entities.Sticker.StickersEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import unnamed.StickerDataStore
import java.util.Locale

/**
 * The sticker packs the sticker screens work on: the shop's packs and the user's packs of the app's sticker store
 * (unnamed.StickerDataStore); each change counts up [changes], so that what observes the packs reads them again.
 */
object StickerPackSource {
    val changes = MutableStateFlow(0)

    private fun store(): StickerDataStore = StickerDataStore.getInstance(AppContextHolder.context)

    fun shopPacks(): List<StickersEntity> = store().allPacks

    fun myPacks(): List<StickersEntity> = store().myPacks

    fun isMine(id: String): Boolean = myPacks().any { it.id == id }

    fun find(id: String): StickersEntity? = myPacks().firstOrNull { it.id == id } ?: shopPacks().firstOrNull { it.id == id }

    fun details(entity: StickersEntity): StickerSearchItemDetails = StickerSearchItemDetails(
        StickerPack(entity.id, entity.name.orEmpty(), entity.description, entity.descriptionEn, 0L,
            entity.stickers.orEmpty().any { it.isPopular }),
        entity.stickers.orEmpty().map { StickerEntity(it.id.orEmpty(), entity.id, it.url.orEmpty()) }
    )

    fun item(entity: StickersEntity): StickerSearchItem =
        StickerSearchItem(details(entity), shopPacks().any { it.id == entity.id }, isMine(entity.id))

    /** Keeps the user's packs in this order. */
    fun saveMyPacks(packs: List<StickersEntity>) {
        store().savePackOrder(packs.toMutableList())
        changes.value = changes.value + 1
    }

    fun add(entity: StickersEntity, position: Int?) {
        val packs = myPacks().filter { it.id != entity.id }.toMutableList()
        packs.add((position ?: 0).coerceIn(0, packs.size), entity)
        saveMyPacks(packs)
    }

    fun remove(ids: Collection<String>) = saveMyPacks(myPacks().filter { it.id !in ids })
}

/** A pack search: the text typed and whether only popular packs are wanted. */
data class CallAction(val query: String, val popularOnly: Boolean)

/** The latest search asked for (a new one replaces the one before). */
class SearchRequests {
    internal val latest = MutableStateFlow<CallAction?>(null)

    fun submit(request: CallAction) {
        latest.value = request
    }
}

/** Searches the shop's packs by name, or by a tag of one of their stickers; popular-only keeps the popular packs. */
class StickerPacksInteractor {
    val searchRequests = SearchRequests()

    fun searchResults(): Flow<SearchState> =
        combine(searchRequests.latest.filterNotNull(), StickerPackSource.changes) { request, _ -> search(request) }

    private fun search(request: CallAction): SearchState {
        val query = request.query.trim().lowercase(Locale.ROOT)
        val found = StickerPackSource.shopPacks()
            .filter { !request.popularOnly || it.stickers.orEmpty().any { sticker -> sticker.isPopular } }
            .filter { pack ->
                query.isEmpty() || pack.name.orEmpty().lowercase(Locale.ROOT).contains(query) ||
                    pack.stickers.orEmpty().any { s -> s.tags.orEmpty().any { it.lowercase(Locale.ROOT).contains(query) } }
            }
        return SearchState(found.map { StickerPackSource.item(it) }, false, request.query)
    }
}

/** Packs to add to the user's packs, each at a position (null: first); [send] is the callers' flag (both sheets give true), adding works the same either way. */
data class AddPackRequest(val stickerPacksWithPosition: List<Pair<StickerPack, Int?>>, val send: Boolean)

class AddPackInteractor {
    fun execute(request: AddPackRequest) {
        request.stickerPacksWithPosition.forEach { (pack, position) ->
            StickerPackSource.shopPacks().firstOrNull { it.id == pack.id }?.let { StickerPackSource.add(it, position) }
        }
    }
}

data class RemoveStickerPacksRequest(val ids: List<String>)

/** Takes packs out of the user's packs. */
class RemoveStickerPacksInteractor {
    fun execute(request: RemoveStickerPacksRequest) = StickerPackSource.remove(request.ids)
}

data class DeleteStickerPackRequest(val id: String)

/** Deletes a pack of the user's (it leaves the user's packs). */
class DeleteStickerPackInteractor {
    fun execute(request: DeleteStickerPackRequest) = StickerPackSource.remove(listOf(request.id))
}

/** The value an interactor works with, set before it runs. */
class InteractorParams<T> {
    internal val value = MutableStateFlow<T?>(null)

    fun set(param: T) {
        value.value = param
    }
}

/** A pack looked up by id: null when no pack has that id. */
data class StickerPackResponse(val stickerPackItem: StickerSearchItem?, val isFailed: Boolean)

/** The pack whose id is set in [params], again each time the packs change. */
class ObserveStickerPackInteractor {
    val params = InteractorParams<String>()

    fun observe(): Flow<StickerPackResponse> =
        combine(params.value.filterNotNull(), StickerPackSource.changes) { id, _ ->
            StickerPackResponse(StickerPackSource.find(id)?.let { StickerPackSource.item(it) }, false)
        }
}

/** A link that opens the pack in the app (the app's sticker pack link with the pack's id). */
class CreateStickerPackDeeplinkInteractor {
    fun createDeeplink(pack: StickerPack): String =
        android.net.Uri.Builder().scheme("bip").authority("stickerpack").appendQueryParameter("id", pack.id).build().toString()
}
