package o

/** The sticker market's sticker, as the market list types it: the sticker/caps module's sticker. */
typealias Sticker = com.sysabex.bip.stickercaps.sticker.entities.Sticker

/** The market's pack row: the stickercaps market row of one pack (add/added, new label). */
typealias StickerPackItem = com.sysabex.bip.stickercaps.sticker.views.market.StickersEntityItem

/** The market's search section head: the stickercaps search head row of one pack. */
typealias StickerPackHeaderItem = com.sysabex.bip.stickercaps.sticker.views.market.StickerPacksSearchHeaderItem
