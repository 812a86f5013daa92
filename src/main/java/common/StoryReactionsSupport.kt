package common

import android.database.Cursor
import android.net.Uri
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.stories.data.sql.contracts.StoryReactionsContract

/** A like on a story: the story's packet id, who liked it, and when. */
data class StoryLikeEntity(val pid: String, val jid: String, val timestamp: Long)

/** The likes on stories ("story_likes" of bip.db). */
object StoryLikesContract {
    val uri: Uri = Uri.parse("content://${ChatProvider.AUTHORITY}/story_likes")
}

object StoryLikeCursorMapper {
    fun map(cursor: Cursor): List<StoryLikeEntity> = buildList {
        val pid = cursor.getColumnIndexOrThrow("pid")
        val jid = cursor.getColumnIndexOrThrow("jid")
        val time = cursor.getColumnIndexOrThrow("timestamp")
        while (cursor.moveToNext()) add(StoryLikeEntity(cursor.getString(pid), cursor.getString(jid), cursor.getLong(time)))
    }
}

typealias StoryReaction = com.sysabex.bip.stories.data.entities.StoryReaction

/** The reactions on stories: the same table as [StoryReactionsContract]. */
object StoryReactionsUris {
    val uri: Uri get() = StoryReactionsContract.CONTENT_URI
}

/** The reactions of the cursor's rows. */
fun Cursor.toStoryReactions(): List<StoryReaction> = buildList {
    val pid = getColumnIndexOrThrow("pid")
    val jid = getColumnIndexOrThrow("jid")
    val reaction = getColumnIndexOrThrow("reaction")
    val time = getColumnIndexOrThrow("timestamp")
    while (moveToNext()) add(StoryReaction(getString(pid), getString(jid), getString(reaction), getLong(time)))
}

/** A story this user liked: the story's packet id, the like message's packet id, and when it was sent. */
data class LikedStoryEntity(val storyPid: String, val messagePid: String?, val sentTime: Long?)

/** The stories this user liked ("liked_stories" of bip.db). */
object LikedStoryContract {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ChatProvider.AUTHORITY}/liked_stories")
}

fun Cursor.toLikedStoryEntities(): List<LikedStoryEntity> = buildList {
    val story = getColumnIndexOrThrow("story_pid")
    val message = getColumnIndexOrThrow("message_pid")
    val sent = getColumnIndexOrThrow("sent_time")
    while (moveToNext()) {
        add(LikedStoryEntity(getString(story), getString(message), if (isNull(sent)) null else getLong(sent)))
    }
}
