package com.sysabex.bip.stickers.data

import com.sysabex.bip.stickers.data.entity.StickerSearchItemDetails

/** The settings rows' kinds; the list adapter takes the ordinal as the view type. */
enum class SettingsItemType { TYPE_SWITCH, TYPE_TEXT, TYPE_VALUE, TYPE_STICKER_PACK }

/** A sticker pack's row of the sticker settings: selected while the user picks packs, a drag handle while reordering. */
data class StickerPackSettingsItem(
    @JvmField val title: String,
    @JvmField val details: StickerSearchItemDetails,
    @JvmField val selected: Boolean,
    @JvmField val reorderMode: Boolean,
) : SettingsItem(SettingsItemType.TYPE_STICKER_PACK)

/** A row with a switch. */
data class SwitchSettingsItem(@JvmField val title: String, @JvmField val checked: Boolean) : SettingsItem(SettingsItemType.TYPE_SWITCH)

/** A plain text row. */
data class TextSettingsItem(@JvmField val title: String) : SettingsItem(SettingsItemType.TYPE_TEXT)

/** A row with a title and a value (a count); a tap opens the packs it counts. */
data class ValueSettingsItem(@JvmField val title: String, @JvmField val value: Int) : SettingsItem(SettingsItemType.TYPE_VALUE)
