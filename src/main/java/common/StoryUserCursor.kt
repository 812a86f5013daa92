package common

import android.database.Cursor
import com.sysabex.bip.stories.domain.StoryUser

/** The story list's users of the cursor's contact rows (_id, jid, avatar_url, alias); the cursor is closed. */
fun Cursor.map(): List<StoryUser> = use { cursor ->
    buildList {
        val id = cursor.getColumnIndexOrThrow("_id")
        val jid = cursor.getColumnIndexOrThrow("jid")
        val avatar = cursor.getColumnIndexOrThrow("avatar_url")
        val alias = cursor.getColumnIndexOrThrow("alias")
        while (cursor.moveToNext()) {
            val userJid = cursor.getString(jid) ?: continue
            add(StoryUser(cursor.getInt(id), userJid, cursor.getString(alias) ?: userJid, cursor.getString(avatar)))
        }
    }
}
