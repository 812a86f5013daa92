package com.sysabex.bip.ui.main.conversation.base

import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.R
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.data.sql.BipCursorLoader
import io.reactivex.disposables.CompositeDisposable
import shared.EmptyViewBinding

/**
 * A page of the main screen's conversation lists that loads its rows from a content provider (the SMS list): its
 * layout's list shows the rows of the page's query (convertCursorToEntities), taps go to onItemClick, long presses to
 * the multi-choice mode, and with no rows (or no access) its empty view shows.
 */
abstract class ConversationsFragment : Fragment() {
    val compositeDisposable = CompositeDisposable()
    var recyclerView: BipRecyclerView? = null
    lateinit var loader: BipCursorLoader
    private var emptyView: EmptyViewBinding? = null
    private var multiChoiceListener: ConversationsMultiChoiceListener? = null
    private val permissionTasks = HashMap<Int, Runnable>()

    abstract fun convertCursorToEntities(cursor: Cursor?): List<Any>

    abstract fun createCursorLoader(): BipCursorLoader

    abstract fun createMultiChoiceListener(): ConversationsMultiChoiceListener

    abstract fun setupEmptyView(emptyView: EmptyViewBinding)

    /** The page's kind (its loader's id). */
    abstract fun getContentType(): Int

    abstract fun getLayoutId(): Int

    abstract fun onItemClick(recyclerView: BipRecyclerView, view: View?, position: Int, ev: MotionEvent)

    /** Whether the page may read its rows now. */
    open fun isSmsEnabled(): Boolean = true

    /** The page asks for what it needs to read its rows (its empty view's tap). */
    open fun requestSmsPermissions() {
    }

    fun getMultiChoiceListener(): ConversationsMultiChoiceListener =
        multiChoiceListener ?: createMultiChoiceListener().also { multiChoiceListener = it }

    fun getConversationsAdapter(): SelectableConversationsAdapter<*, *> = getMultiChoiceListener().conversationsAdapter

    /** Runs [task] once the permissions are granted (asking for them first when they are not). */
    fun runWithPermissions(task: Runnable, vararg permissions: String) {
        if (permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            task.run()
        } else {
            val requestCode = 100 + permissionTasks.size
            permissionTasks[requestCode] = task
            requestPermissions(arrayOf(*permissions), requestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val task = permissionTasks.remove(requestCode) ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) task.run()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<BipRecyclerView>(R.id.conversations_list)
        recyclerView = list
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = getConversationsAdapter()
        list.setOnItemLongClick { _, _, position, _ -> getConversationsAdapter().toggleSelection(position) }
        list.setOnItemClickListener { rv: BipRecyclerView, row: View, position: Int, ev: MotionEvent ->
            // in the multi-choice mode a tap selects or unselects the row
            if (getConversationsAdapter().isSelectionMode) getConversationsAdapter().toggleSelection(position)
            else onItemClick(rv, row, position, ev)
        }
        val empty = EmptyViewBinding(view.findViewById(R.id.conversations_empty))
        emptyView = empty
        setupEmptyView(empty)
        empty.root.setOnClickListener { if (!isSmsEnabled()) requestSmsPermissions() }
        showEmpty(true)
        if (isSmsEnabled()) loadConversations()
    }

    /** The rows load (and follow the provider's changes). */
    fun loadConversations() {
        LoaderManager.getInstance(this).initLoader(getContentType(), null, object : LoaderManager.LoaderCallbacks<Cursor> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = createCursorLoader().also { loader = it }

            override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
                val rows = convertCursorToEntities(data)
                @Suppress("UNCHECKED_CAST")
                (getConversationsAdapter() as SelectableConversationsAdapter<Any, *>).setItems(rows)
                showEmpty(rows.isEmpty())
            }

            override fun onLoaderReset(loader: Loader<Cursor>) {
                getConversationsAdapter().setItems(emptyList())
            }
        })
    }

    private fun showEmpty(empty: Boolean) {
        emptyView?.root?.visibility = if (empty) View.VISIBLE else View.GONE
        recyclerView?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        recyclerView = null
        emptyView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
