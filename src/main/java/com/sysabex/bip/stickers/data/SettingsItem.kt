package com.sysabex.bip.stickers.data

/** A row of the sticker settings list; each row kind (pack, switch, text, value) is a subclass, [type] its view type. */
abstract class SettingsItem(@JvmField val type: SettingsItemType)
