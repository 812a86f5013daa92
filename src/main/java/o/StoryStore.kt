package o

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.stories.data.entities.StatusMediaType
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryState

/** The stories' table ("statuses" of bip.db), served by [ChatProvider]. */
object StoryContract {
    const val AUTHORITY = ChatProvider.AUTHORITY

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/statuses")
}

/** The stories of a cursor's rows (a null cursor: none); the cursor is closed. */
fun Cursor?.toStoryEntities(): List<StoryEntity> = this?.use { cursor ->
    fun text(name: String) = cursor.getColumnIndex(name).let { if (it < 0 || cursor.isNull(it)) null else cursor.getString(it) }
    fun long(name: String) = cursor.getColumnIndex(name).let { if (it < 0 || cursor.isNull(it)) 0L else cursor.getLong(it) }
    val states = StoryState.values().associateBy { it.text }
    generateSequence { if (cursor.moveToNext()) cursor else null }.map {
        StoryEntity(
            id = long("_id"),
            mediaType = StatusMediaType.fromText(text("status_media_type") ?: StatusMediaType.TYPE_PHOTO.text),
            remoteUri = text("remote_uri"),
            // A text story keeps its scheme (text, font, colour) as its caption: the store has no other column for it.
            schemeJson = text("caption"),
            ownerId = text("owner_id"),
            localUri = text("local_uri"),
            timestamp = long("timestamp"),
            state = states[text("status_state")] ?: StoryState.STORY_THEIR_NEW,
            pid = text("pid"),
            sentTime = long("sent_time"),
            caption = text("caption"),
            videoEditInfo = text("video_edit_info"),
            thumbnail = text("thumbnail"),
            removalTime = long("removal_time"),
        )
    }.toList()
}.orEmpty()

/** The owners of a cursor's rows, each once, in the rows' order; the cursor is closed. */
fun Cursor.toOwnerIds(): List<String> = use { cursor ->
    val column = cursor.getColumnIndexOrThrow("owner_id")
    val owners = LinkedHashSet<String>()
    while (cursor.moveToNext()) cursor.getString(column)?.let(owners::add)
    owners.toList()
}

/** One update of the story store a row: each row's "_id" value picks the story it changes. */
fun List<ContentValues>.toUpdateOperations(): List<ContentProviderOperation> = map { values ->
    ContentProviderOperation.newUpdate(StoryContract.CONTENT_URI)
        .withValues(values)
        .withSelection(" _id = ?", arrayOf(requireNotNull(values.getAsLong("_id")).toString()))
        .build()
}

/** A story's new state. */
class StoryEntityState(val id: Long?, val state: StoryState)

fun StoryEntityState.toContentValues(): ContentValues = ContentValues().apply {
    put("_id", id)
    put("status_state", state.text)
}

class StoryLocalUriUpdate(val id: Long?, val localUri: String?)

class StoryRemovalTimeUpdate(val id: Long?, val removalTime: Long)

class StoryThumbnailUpdate(val id: Long?, val thumbnail: String?)

/** A story's upload as it goes: its files, state, packet id, sent time and thumbnail. */
class StoryUploadingState(
    val id: Long?,
    val localUri: String?,
    val remoteUri: String?,
    val state: StoryState,
    val pid: String?,
    val sentTime: Long,
    val thumbnail: String?,
)

/** The delivery states' table, as the story viewers read it. */
typealias DeliveryStateContract = com.sysabex.data.sql.contracts.DeliveryStateContract

/** Which story privacy list the sorted user list is for. */
class UserListParams(val mode: com.sysabex.bip.stories.data.entities.PrivacyUserMode)

/** A contacts search: the typed [query], and whether only app users are wanted ([flag]). */
class ContactsQueryParams(val query: String, val flag: Boolean)

/** The stored contacts, searched by name. */
interface ContactsRepository
