/*
 * Runs a search bar inside an appcompat action mode. On creation it fills searchViewRef and
 * editTextRef, forwards each query change to onQueryChange, and reveals the action bar view in a
 * circle from the anchor view's centre. Prepare and destroy read editTextRef and throw while it is
 * null, so creation must run first. On destroy the bar goes transparent, the field is hidden, an
 * empty query is sent and onDismiss runs last.
 */
package com.sysabex.bip.stories.privacy.userlist

import android.graphics.Color
import android.graphics.Point
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.R
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.biputil.ViewUtils
import kotlin.jvm.internal.Ref

class SearchActionModeCallback(
    private val searchViewRef: Ref.ObjectRef<SearchView?>,
    private val anchorView: View,
    private val editTextRef: Ref.ObjectRef<EditText?>,
    private val onQueryChange: (String) -> Unit,
    private val fragment: Fragment,
    private val onDismiss: () -> Unit,
) : ActionMode.Callback {
    /**
     * Kept as one instance so onPrepareActionMode can remove and re-add the same listener.
     */
    private val layoutChangeListener = LayoutChangeListener(0)

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_user_selection_action, menu)

        val searchMenuItem = menu.findItem(R.id.action_item_search)
        val searchView = searchMenuItem.actionView as SearchView
        searchViewRef.element = searchView

        ViewUtils.styleSearchView(searchView)
        ViewUtils.setupSearchView(searchView)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Both methods return false, leaving the SearchView's default handling in place;
            // submit is only logged.
            override fun onQueryTextSubmit(query: String) = false.also { AppLogger.log(TAG, "onQueryTextSubmit: $query") }
            override fun onQueryTextChange(query: String) = false.also { onQueryChange(query) }
        })

        searchView.queryHint = searchView.context.getString(
            R.string.start_typing_to_search
        )
        searchView.setIconifiedByDefault(false)

        // Reveal origin derived from the anchor view's on-screen position
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)

        // For example, an anchor at (100, 500) that is 200 by 80 gives the point (200, 540).
        val centerX = location[0] + (anchorView.width / 2)
        val centerY = location[1] + (anchorView.height / 2)
        val center = Point(centerX, centerY)

        // Clears the magnifier icon of the expanded search field.
        searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon).apply {
            setImageDrawable(null)
        }

        // Read later by onPrepareActionMode to focus it and by onDestroyActionMode to hide it.
        editTextRef.element = searchView.findViewById(androidx.appcompat.R.id.search_src_text)

        ReactionAnimationState.withActionBarView(mode) { actionBarView ->
            if (actionBarView.isAttachedToWindow) {
                // The reveal grows from radius 0 to the fragment view's width over 400 ms, or to 0
                // if the fragment has no view.
                ViewAnimationUtils.createCircularReveal(actionBarView, center.x, center.y, 0f, (fragment.view?.width ?: 0).toFloat()).also {
                    it.duration = 400
                    it.start()
                }
                actionBarView.setBackgroundColor(
                    ThemeManager.resolveColor(R.attr.themeContentPrimaryBackground)
                )
            } else {
                // A bar not yet attached gets ActionBarRevealListener with the same centre and
                // fragment instead.
                actionBarView.addOnAttachStateChangeListener(ActionBarRevealListener(actionBarView, center, fragment, 0))
            }
        }

        // True lets the action mode be created; false would abort it.
        return true
    }

    override fun onPrepareActionMode(
        mode: ActionMode,
        menu: Menu,
    ): Boolean {
        AppLogger.log(TAG, "onPrepareActionMode")

        val editText = editTextRef.element ?: throw UninitializedPropertyAccessException("editText")
        if (editText.isAttachedToWindow) {
            editText
                .apply { requestFocus() }
                .also { KeyboardUtils.showKeyboard(fragment.requireContext(), it, false) }
        } else {
            // A detached field is handed to EditTextFocusListener, registered for attach-state
            // changes.
            editText.addOnAttachStateChangeListener(EditTextFocusListener(editText, fragment, 0))
        }

        ReactionAnimationState.withActionBarView(mode) { actionBarView ->
            actionBarView.removeOnLayoutChangeListener(layoutChangeListener)
            actionBarView.addOnLayoutChangeListener(layoutChangeListener)
        }

        // False tells the action mode the menu was not changed here.
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        AppLogger.log(TAG, "onActionItemClicked, ${item.title}")

        // No item is handled, so every click returns false.
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        AppLogger.log(TAG, "onDestroyActionMode")

        ReactionAnimationState.withActionBarView(mode) { actionBarView ->
            actionBarView.setBackgroundColor(Color.TRANSPARENT)
        }
        editTextRef.element.let { editText ->
            (editText ?: throw UninitializedPropertyAccessException("editText")).alpha = 0f
        }
        // The query is reset to empty before onDismiss runs.
        onQueryChange("")
        onDismiss()
    }

    companion object {
        val TAG = "SearchActionMode"
    }
}
