package com.sysabex.bip.ui.main.conversation.base

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode

/**
 * A conversation list page's multi-choice mode: a long press selects a row and opens the action bar of the page's
 * [contextMenu]; each change of the selection updates its title and items, its items go to [handleMenuItem], and
 * closing it clears the selection. A bulk action that is done ends it (the SMS list's ConversationCallback).
 */
abstract class ConversationsMultiChoiceListener(
    val activity: AppCompatActivity,
    val conversationsAdapter: SelectableConversationsAdapter<*, *>,
) : ActionMode.Callback, shared.SmsMultiChoiceCallback.Listener {
    var actionMode: ActionMode? = null

    abstract val contextMenu: Int

    abstract fun updateMenuItems(selectedCount: Int)

    abstract fun handleMenuItem(itemId: Int)

    init {
        conversationsAdapter.selectionListener = { count -> onSelectionChanged(count) }
    }

    private fun onSelectionChanged(count: Int) {
        if (count == 0) {
            actionMode?.finish()
            return
        }
        val mode = actionMode ?: activity.startSupportActionMode(this) ?: return
        mode.title = count.toString()
        updateMenuItems(count)
    }

    fun setMenuItemEnabled(itemId: Int, enabled: Boolean) {
        actionMode?.menu?.findItem(itemId)?.isEnabled = enabled
    }

    /** The action of a menu item, as the page runs it again once the app may (after the SMS role is given). */
    fun performAction(itemId: Int) = handleMenuItem(itemId)

    fun finishActionMode() {
        actionMode?.finish()
    }

    /** The selection ends: rows unselected, the action bar closed. */
    fun finishSelection() {
        conversationsAdapter.clearSelection()
        actionMode?.finish()
    }

    open fun clearSelection() = finishSelection()

    override fun onComplete() = finishSelection()

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        actionMode = mode
        mode.menuInflater.inflate(contextMenu, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        handleMenuItem(item.itemId)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        actionMode = null
        if (conversationsAdapter.isSelectionMode) clearSelection()
    }
}
