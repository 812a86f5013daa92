/*
 * Queries the synced contacts on the io scheduler and hands the rows to the adapter on the main
 * thread, rebuilding the SQL selection from searchText on every load. The first load registers a
 * ContentObserver on the contacts uri, and each change it reports calls load again. Each load
 * disposes the previous query, so only the latest search reaches the adapter. release cancels the
 * query and unregisters the observer, so it must run before the activity goes away.
 */
package com.sysabex.bip.ui.chat.forward

import android.app.Activity
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.sysabex.bip.ui.adapters.ContactsRecyclerViewListAdapter
import com.sysabex.bip.ui.base.QuickAdapterRecyclerLoader
import com.sysabex.bip.ui.main.NewConversationActivity
import com.sysabex.data.sql.contracts.ContactsSyncContract
import com.sysabex.data.sql.contracts.TimsUserCursorMapper
import com.sysabex.entities.Sql.UserEntity
import common.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import o.ContactDbHelper

/**
 * Loads a screen's contact list from the synced contacts store off the main thread (filtered by the search words,
 * in the owner's sort order when it has one) and hands it to the adapter; loads again when the store changes.
 */
class ForwardContactsLoader(
    private val activity: Activity,
    private val adapter: ContactsRecyclerViewListAdapter,
    private val owner: Any,
    private val viewMode: Int,
    private val loaderId: Int,
) : QuickAdapterRecyclerLoader() {

    private var load: Disposable? = null
    /**
     * This flag guards registration, so repeated loads add the observer once and release
     * unregisters only what was registered.
     */
    private var observing = false
    private val storeObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // The main-looper handler delivers onChange on the main thread, the same thread where load
        // reads searchText and swaps the disposable.
        override fun onChange(selfChange: Boolean) = load()
    }

    override fun load() {
        if (!observing) {
            activity.contentResolver.registerContentObserver(ContactsSyncContract.CONTENT_URI, true, storeObserver)
            observing = true
        }
        load?.dispose()
        // For example, "ann  smith" splits to ["ann", "", "smith"], and the filter leaves two
        // words, which give two AND clauses.
        val words = searchText.split(" ").filter { it.isNotEmpty() }
        val order = (owner as? NewConversationActivity)?.contactSortOrder ?: "is_tims_user DESC, alias COLLATE NOCASE"
        load = Single.fromCallable { read(words, order) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ users ->
                if (!activity.isDestroyed) {
                    adapter.submitConstraintCombinations(words)
                    adapter.submitList(users)
                }
            }, { Logger.error("ForwardContactsLoader", "load $loaderId (mode $viewMode)", it) })
    }

    override fun release() {
        load?.dispose()
        load = null
        if (observing) activity.contentResolver.unregisterContentObserver(storeObserver)
        observing = false
    }

    private fun read(words: List<String>, order: String): List<UserEntity> {
        val selection = StringBuilder("jid IS NOT NULL")
        val args = ArrayList<String>()
        for (word in words) {
            selection.append(" AND (alias LIKE ? OR phone LIKE ?)")
            args.add("%$word%")
            args.add("%$word%")
        }
        // A sort order with a ? placeholder takes the user's own msisdn as its last argument,
        // after each word's two LIKE arguments. SQLite binds placeholders in order and ORDER BY
        // comes after WHERE. A null msisdn binds as an empty string.
        if (order.contains('?')) args.add(com.sysabex.data.util.JidUtils.getMsisdn().orEmpty())
        ContactDbHelper.query(activity, null, selection.toString(), args.toTypedArray(), order).use { c ->
            val users = ArrayList<UserEntity>()
            while (c.moveToNext()) users.add(TimsUserCursorMapper.fromCursor(c))
            return users
        }
    }
}
