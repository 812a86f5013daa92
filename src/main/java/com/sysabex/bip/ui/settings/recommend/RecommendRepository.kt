package com.sysabex.bip.ui.settings.recommend

import android.content.Context
import android.database.Cursor
import o.ContactDbHelper

/** The invite screen's contact search: the address book's contacts who are not on the app yet. */
internal class RecommendRepository(private val context: Context) {

    /** Those whose name or number holds the query (all of them for an empty one), by name. */
    fun query(query: String): Cursor {
        val like = "%$query%"
        return ContactDbHelper.query(
            context, arrayOf("_id", "jid", "alias", "phone", "raw_id"),
            "is_tims_user = 0 AND (alias LIKE ? OR phone LIKE ?)", arrayOf(like, like), "alias COLLATE NOCASE"
        )
    }
}

/** A failed contact search shows no rows (the next query searches again). */
internal class QueryErrorHandler : io.reactivex.functions.Function<Throwable, Cursor> {
    override fun apply(error: Throwable): Cursor = android.database.MatrixCursor(arrayOf("_id"))
}
