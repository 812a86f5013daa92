package com.huawei.wisesecurity.ucs.common.utils

import com.sysabex.bip.di.AppComponentHolder
import common.toStoryReactions

/** Obfuscated name of the application graph's holder lookup, as the location screens call it. */
object a_2 {
    @JvmStatic
    fun r(context: Any): AppComponentHolder = AppComponentHolder.of(context)

    /** A story reaction's row (the story reactions' DAO). */
    @JvmStatic
    fun a(reaction: com.sysabex.bip.stories.data.entities.StoryReaction): android.content.ContentValues =
        android.content.ContentValues().apply {
            put("pid", reaction.storyId)
            put("jid", reaction.jabberID)
            put("reaction", reaction.reaction)
            put("timestamp", reaction.reactionDate)
        }

    /** The story reactions of a cursor's rows (the story reactions' DAO). */
    @JvmStatic
    fun b(cursor: android.database.Cursor): List<com.sysabex.bip.stories.data.entities.StoryReaction> =
        with(cursor) { toStoryReactions() }

    /** A discover section's title by its type ("new", "followed", "trend"); another type is shown as it is. */
    @JvmStatic
    fun k(context: android.content.Context, section: String): String = when (section.lowercase()) {
        "new" -> context.getString(com.sysabex.bip.R.string.discover_section_new)
        "followed" -> context.getString(com.sysabex.bip.R.string.discover_section_followed)
        "trend" -> context.getString(com.sysabex.bip.R.string.discover_section_trend)
        else -> section
    }
}
