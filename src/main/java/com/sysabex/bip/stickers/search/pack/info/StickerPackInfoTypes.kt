package com.sysabex.bip.stickers.search.pack.info

import com.sysabex.bip.stickers.data.entity.StickerEntity
import com.sysabex.bip.stickers.data.entity.StickerPack
import com.sysabex.bip.stickers.data.entity.StickerSearchItem

/** The pack info sheet's action button, as the sheet names it. */
enum class StickerPackActionType { ADD_PACK, REMOVE_PACK, DELETE_PACK, SEND_STICKER }

/** The pack info sheet's state: the pack, the stickers shown, the chosen sticker and what the action button does. */
data class StickerPackInfoState(
    val stickerPackItem: StickerSearchItem?,
    val selectedSticker: StickerEntity?,
    val visibleStickers: List<StickerEntity>,
    val buttonActionType: ButtonActionType?,
    val isError: Boolean,
    val errorMessage: String,
) {
    val packItem: StickerSearchItem? get() = stickerPackItem
    val actionType: StickerPackActionType
        get() = StickerPackActionType.valueOf((buttonActionType ?: ButtonActionType.ADD_PACK).name)

    companion object {
        @JvmField
        val Initial = StickerPackInfoState(null, null, emptyList(), null, false, "")
    }
}

/**
 * The action button for a pack: a pack the user has and may send from is for sending; one the user has is removed
 * (deleted when it is not a shop pack); any other is added.
 */
fun getButtonActionType(searchedStickerPack: StickerSearchItem, allowedToSendSticker: Boolean): ButtonActionType = when {
    searchedStickerPack.added && allowedToSendSticker -> ButtonActionType.SEND_STICKER
    searchedStickerPack.added && !searchedStickerPack.official -> ButtonActionType.DELETE_PACK
    searchedStickerPack.added -> ButtonActionType.REMOVE_PACK
    else -> ButtonActionType.ADD_PACK
}

/** What the user does in the pack info sheet. */
abstract class StickerPackInfoAction {
    object ON_SHOW_MORE_CLICKED : StickerPackInfoAction()
    class OnActionButtonClicked(val entity: StickerSearchItem) : StickerPackInfoAction()
    open class OnShowStickerDetails(val entity: StickerEntity) : StickerPackInfoAction()
    object OnCopyLinkClicked : StickerPackInfoAction()

    /** A sticker of the list was pressed: its details are shown. */
    class StickerClicked(entity: StickerEntity) : OnShowStickerDetails(entity)
    object DownloadPack : StickerPackInfoAction()
    object SharePack : StickerPackInfoAction()
    object PreviewDismissed : StickerPackInfoAction()
    object BackPressed : StickerPackInfoAction()

    companion object {
        /** The menu's copy link is the sheet's copy link. */
        val CopyLink: StickerPackInfoAction get() = OnCopyLinkClicked
    }
}

/** What the pack info sheet is told to do. */
abstract class StickerPackInfoUiEffect

class ShowErrorEffect(val failed: Boolean) : StickerPackInfoUiEffect()
class StickerDetailsEffect(val entity: StickerEntity) : StickerPackInfoUiEffect()
class StickerPreviewEffect(val path: String) : StickerPackInfoUiEffect()
object PreviewHidden : StickerPackInfoUiEffect()
object Dismiss : StickerPackInfoUiEffect()
class SendStickerEffect(val stickerPack: StickerEntity) : StickerPackInfoUiEffect()
class CopyLinkEffect(val link: String, val pack: StickerPack) : StickerPackInfoUiEffect()

object StickerPackInfoEffect {
    val Dismiss: StickerPackInfoUiEffect get() = com.sysabex.bip.stickers.search.pack.info.Dismiss
    object DismissStickerDetails : StickerPackInfoUiEffect()
}
