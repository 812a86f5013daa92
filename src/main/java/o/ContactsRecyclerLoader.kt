/*
 * Loads contacts for the contact list on an IO thread and hands them to the adapter on the main
 * thread. setQuery trims the text and may call start. start cancels any pending load, splits the
 * query into words and reads the matching rows. It then gives the adapter the words and the rows,
 * unless the fragment is no longer added. query and load are the state these calls share.
 * bindSearch hooks a dialog's text changes to setQuery, and release cancels any pending load.
 */
package o

import android.app.Activity
import android.database.Cursor
import androidx.fragment.app.Fragment
import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter
import common.Logger
import com.sysabex.bip.ui.search.MediaAddTextDialog
import com.sysabex.entities.Sql.UserEntity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the contact list from the contacts store (app users first, then by name; filtered by the search text)
 * off the main thread and hands it to the adapter with the search words.
 */
class ContactsRecyclerLoader(
    private val fragment: Fragment,
    private val adapter: ContactsRecyclerViewListAdapter,
    private val activity: Activity,
    private val viewMode: Int,
    private val loaderId: Int,
) {
    private var query = ""
    private var load: Disposable? = null

    fun start() {
        // Cancelling the previous load keeps a slower, older result from replacing the result for
        // a newer query.
        load?.dispose()
        // Double spaces leave empty pieces, and the filter drops them. For example, "ann  lee"
        // gives ["ann", "lee"], and an empty query gives no words, so every row with a JID is
        // read.
        val words = query.split(" ").filter { it.isNotEmpty() }
        load = Single.fromCallable { read(words) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ users ->
                if (fragment.isAdded) {
                    adapter.submitConstraintCombinations(words)
                    adapter.submitList(users)
                }
            }, { Logger.error("ContactsRecyclerLoader", "load $loaderId", it) })
    }

    /** New search text; reload: load again at once. */
    fun setQuery(text: String, reload: Boolean) {
        query = text.trim()
        if (reload) start()
    }

    /** Follows the search text of the dialog. */
    fun bindSearch(dialog: MediaAddTextDialog): Disposable = dialog.queryChanges().subscribe { setQuery(it, true) }

    fun release() {
        load?.dispose()
        load = null
    }

    private fun read(words: List<String>): List<UserEntity> {
        val selection = StringBuilder("jid IS NOT NULL")
        val args = ArrayList<String>()
        for (word in words) {
            // Each word adds its own clause, and the clauses are joined by AND. So "ann 555" keeps
            // only rows where "ann" and "555" each appear in the alias or the phone.
            selection.append(" AND (alias LIKE ? OR phone LIKE ?)")
            args.add("%$word%")
            args.add("%$word%")
        }
        // A null projection reads all columns. App users come first, then contacts sorted by alias
        // without regard to case.
        ContactDbHelper.query(activity, null, selection.toString(), args.toTypedArray(), "is_tims_user DESC, alias COLLATE NOCASE").use { c ->
            val users = ArrayList<UserEntity>()
            while (c.moveToNext()) users.add(c.toUser())
            return users
        }
    }

    private fun Cursor.toUser(): UserEntity = UserEntity(
        jid = str("jid"),
        alias = str("alias"),
        avatar = str("avatar_url"),
        statusText = str("status_message"),
        formattedMsisdn = str("phone"),
        rawPhoneNumber = str("raw_phone"),
        androidContactId = num("contact_id"),
        androidRawContactId = num("raw_id"),
        isTimsUser = num("is_tims_user") != 0L,
        isBlocked = num("is_blocked") != 0L,
    )

    /**
     * A column that is absent from the cursor reads as null, the same as a NULL value, so a
     * missing column does not throw.
     */
    private fun Cursor.str(column: String): String? = getColumnIndex(column).let { if (it < 0 || isNull(it)) null else getString(it) }
    /**
     * A column that is absent, or a NULL value, gives -1, which callers treat as "no id".
     */
    private fun Cursor.num(column: String): Long = getColumnIndex(column).let { if (it < 0 || isNull(it)) -1L else getLong(it) }
}
