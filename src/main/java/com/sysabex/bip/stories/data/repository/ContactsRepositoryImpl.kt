/*
 * Queries synced contacts through the content resolver, adding the app-user clause and its
 * argument together so the placeholders stay aligned, and maps the cursor to StoryUser rows, or to
 * an empty list when the cursor is null.
 */
package com.sysabex.bip.stories.data.repository

import android.content.Context
import com.sysabex.data.sql.contracts.ContactsSyncContract
import common.map
import o.ContactsRepository

/** The stored contacts (not blocked) whose name or number holds the query, by name; [appUsersOnly]: app users alone. */
class ContactsRepositoryImpl(context: Context) : ContactsRepository {
    private val resolver = context.applicationContext.contentResolver

    fun queryContacts(query: String, appUsersOnly: Boolean): List<StoryUser> {
        // Backslash is escaped first so the later escapes survive; "a_b" becomes "%a\_b%", which
        // matches the underscore literally.
        val like = "%" + query.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"
        val selection = "is_blocked != ? AND (alias LIKE ? ESCAPE '\\' OR jid LIKE ? ESCAPE '\\')" +
            if (appUsersOnly) " AND is_tims_user = ?" else ""
        val args = arrayOf("1", like, like) + if (appUsersOnly) arrayOf("1") else emptyArray()
        return resolver.query(
            ContactsSyncContract.CONTENT_URI, arrayOf("_id", "jid", "avatar_url", "alias"), selection, args, "alias COLLATE NOCASE ASC",
        )?.map().orEmpty()
    }
}
