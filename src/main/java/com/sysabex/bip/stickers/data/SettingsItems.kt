package com.sysabex.bip.stickers.data

/** A sticker pack's row of the sticker settings. */
class StickerPackSettingsItem : SettingsItem()

/** A row with a switch. */
class SwitchSettingsItem : SettingsItem()

/** A plain text row. */
class TextSettingsItem : SettingsItem()
