/*
 * Wires a search icon to a SearchView shown as the custom view of a support action mode. Text
 * changes go to the caller as they happen, and the mode's creation and end are reported through
 * the two callbacks.
 */
package com.sysabex.bip.stories.privacy.userlist

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * A tap on this search icon opens a search action mode over the screen's toolbar: each change of its text goes to
 * [newQueryListener]; closing it clears the query ("") and calls [onActionModeDestroyed].
 */
fun View.startSearchBySearchIconClick(
    lifecycleOwner: LifecycleOwner,
    newQueryListener: (String) -> Unit,
    onActionModeCreated: (ActionMode) -> Unit,
    onActionModeDestroyed: () -> Unit,
) {
    setOnClickListener {
        // The activity comes from the owner when it is a Fragment with an activity, and otherwise
        // from the view's context. Without an AppCompatActivity the tap does nothing.
        val activity = ((lifecycleOwner as? Fragment)?.activity ?: context) as? AppCompatActivity
            ?: return@setOnClickListener
        activity.startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                val searchView = SearchView(activity).apply {
                    // Keeps the search field expanded, so it takes text at once instead of waiting
                    // for a tap on its icon.
                    setIconifiedByDefault(false)
                    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        // false leaves submit to the SearchView's own handling.
                        override fun onQueryTextSubmit(query: String?): Boolean = false

                        override fun onQueryTextChange(newText: String?): Boolean {
                            // A null text is passed on as the empty query.
                            newQueryListener(newText ?: "")
                            return true
                        }
                    })
                }
                mode.customView = searchView
                searchView.requestFocus()
                onActionModeCreated(mode)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

            override fun onDestroyActionMode(mode: ActionMode) {
                // The empty query is sent before onActionModeDestroyed, so the caller's query is
                // reset before it hears that the mode is gone.
                newQueryListener("")
                onActionModeDestroyed()
            }
        })
    }
}
