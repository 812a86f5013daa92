package com.sysabex.bip.emoji

/** The emoji used lately, newest first. */
class RecentEmojiStore {
    val recentEmojis: MutableList<String> = ArrayList()
}
