package com.sysabex.bip.emoji

/** One tab of the emoji keys: its emoji, or none for the recents tab (which shows the recently used ones). */
class EmojiCategory(@JvmField val emojis: List<String>?)
