package common

// The loading of the calls page's contacts (voip.callhistory.CallContactsFragment).

import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.AsyncTaskLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.data.BipDatabaseHelper

/** A list fed by a cursor (the search list): it shows the new cursor and hands back the old one. */
interface ContactsDataSource {
    fun swapCursor(cursor: Cursor?): Cursor?
}

/** The contacts page's loading steps: load (permission held) or say the permission is missing. */
interface ContactsLoadListener {
    fun startLoading()
    fun showPermissionDenied()
}

/** Told each new value. */
interface ValueListener<T> {
    fun onChanged(changed: T)
}

/** A query of bip.db: its SQL and its arguments. */
open class LoaderSpec(@JvmField val sql: String, @JvmField val args: Array<Any> = emptyArray())

object LoaderSpecs {
    /** The stored contacts, app users first, by name. */
    @JvmStatic
    fun createDefault(): LoaderSpec = LoaderSpec(
        "SELECT _id, jid, alias, is_tims_user, is_blocked, status_message, avatar_url FROM contacts " +
            "ORDER BY is_tims_user DESC, alias_lowercase"
    )
}

/**
 * Runs a query (createLoaderSpec) in the screen's loader [loaderId] and hands each result to the list
 * ([onCursorLoaded] swaps it in); [source] ends the loader.
 */
abstract class BaseCursorLoader(
    private val dataSource: ContactsDataSource?,
    private val activity: FragmentActivity?,
    private val loaderId: Int,
) {
    /** The loader's registration on the screen (null without a screen). */
    @JvmField
    val source: Registration? = activity?.let { Registration(it, loaderId) }

    @JvmField
    val callback: LoaderManager.LoaderCallbacks<Cursor> = object : LoaderManager.LoaderCallbacks<Cursor> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            val spec = createLoaderSpec()
            return object : AsyncTaskLoader<Cursor>(activity!!) {
                override fun onStartLoading() = forceLoad()
                override fun loadInBackground(): Cursor? =
                    BipDatabaseHelper.getInstance(context).readableDatabase.query(spec.sql, spec.args).also { it.count }
            }
        }

        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) = onCursorLoaded(data)

        override fun onLoaderReset(loader: Loader<Cursor>) {
            dataSource?.swapCursor(null)?.close()
        }
    }

    abstract fun createLoaderSpec(): LoaderSpec

    /** The list shows the loaded rows. */
    open fun onCursorLoaded(cursor: Cursor?) {
        dataSource?.swapCursor(cursor)?.close()
    }

    /** Starts (again) the query. */
    fun load() {
        activity?.let { LoaderManager.getInstance(it).restartLoader(loaderId, null, callback) }
    }

    class Registration(private val activity: FragmentActivity, private val loaderId: Int) {
        /** Ends the loader whose callback this is. */
        fun unregister(callback: LoaderManager.LoaderCallbacks<Cursor>) = LoaderManager.getInstance(activity).destroyLoader(loaderId)
    }
}

/** A list fed by a loader (the search list), under the name the older search page hands it by. */
interface LoaderHost : ContactsDataSource

/** A query of the older search page (LoaderSpec under its name there). */
class QueryResult(sql: String, args: Array<Any>) : LoaderSpec(sql, args)

/**
 * The older search page's contacts loader: all contacts (createQuery) or those matching the typed words
 * (createFilteredQuery) in the screen's loader [loaderId], into [host].
 */
abstract class ContactsLoaderCallbacks(host: LoaderHost?, activity: FragmentActivity?, loaderId: Int) :
    BaseCursorLoader(host, activity, loaderId) {
    private var words: List<String>? = null

    abstract fun createQuery(): QueryResult

    abstract fun createFilteredQuery(list: List<String>): QueryResult

    override fun createLoaderSpec(): LoaderSpec = words?.let { createFilteredQuery(it) } ?: createQuery()

    /** Loads again (the contacts changed). */
    fun reload() = load()

    /** Loads the contacts matching [words] (all with null). */
    fun filter(words: List<String>?) {
        this.words = words
        load()
    }
}

/** The contacts count as the list tells it to accessibility (its content description). */
object ContactCounter {
    @JvmStatic
    fun update(count: Int, list: RecyclerView) {
        list.contentDescription = list.resources.getQuantityString(com.sysabex.bip.R.plurals.contacts_count, count, count)
    }
}

/** What the calls page's header row is redrawn with: whether the audio is taken now (no call can be offered). */
object AudioCapability {
    @JvmStatic
    fun defaultValue(): Any = o.AudioCapability.isBusy()
}

/** A permission answer made from one function of (granted, not all granted). */
fun PermissionListener(onResult: (Boolean, Boolean) -> Unit): PermissionListener = object : PermissionListener {
    override fun onPermissionGranted() = onResult(true, false)
    override fun onPermissionDenied() = onResult(false, true)
}
