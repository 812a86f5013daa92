package com.sysabex.core_ui

import android.graphics.Color
import android.graphics.Point
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.privacy.userlist.ActionBarAttachListener
import com.sysabex.bip.stories.privacy.userlist.EditTextAttachListener
import com.sysabex.bip.stories.privacy.userlist.LayoutChangeListener
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.biputil.ViewUtils
import kotlin.jvm.internal.Ref

/**
 * Action mode callback for searching users.
 * Displays a search view with animated reveal and manages text filtering.
 *
 * @property fragment The fragment that owns this action mode
 */
class UserSearchActionModeCallback(
    private val searchViewRef: Ref.ObjectRef<SearchView?>,
    private val anchorView: View,
    private val editTextRef: Ref.ObjectRef<EditText?>,
    private val onQueryChanged: (String) -> Unit,
    private val fragment: Fragment,
    private val onDismiss: () -> Unit
) : ActionMode.Callback {
    private val layoutChangeListener = LayoutChangeListener(2)

    companion object {
        private const val TAG = "UserSearchActionMode"
        private const val ANIMATION_DURATION_MS = 400L
    }

    /**
     * Called when an action item is clicked.
     */
    override fun onActionItemClicked(
        actionMode: ActionMode,
        menuItem: MenuItem
    ): Boolean {
        AppLogger.debug(TAG, "onActionItemClicked, ${menuItem.title}")
        // Returning false leaves item clicks unhandled by this callback.
        return false
    }

    /**
     * Called when the action mode is created.
     *
     * Initializes the search view, sets up query listeners, and configures
     * the animated reveal effect.
     */
    override fun onCreateActionMode(
        actionMode: ActionMode,
        menu: Menu
    ): Boolean {
        // The menu must be inflated before the search item is looked up below.
        actionMode.menuInflater.inflate(R.menu.menu_user_selection_action, menu)

        // Configure search view
        searchViewRef.element = menu.findItem(R.id.action_item_search).actionView as SearchView
        searchViewRef.element?.let {
            ViewUtils.prepareSearchView(it)
            ViewUtils.styleSearchView(it)
        }

        // Set up query text listener for real-time filtering
        searchViewRef.element?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                AppLogger.debug(TAG, "onQueryTextSubmit: $query")
                // Returning false lets the SearchView run its default submit action.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every change, including clearing the text, goes straight to the filter.
                onQueryChanged(newText)
                return false
            }
        })

        // Configure search hint
        searchViewRef.element?.setQueryHint(searchViewRef.element!!.context.getString(R.string.start_typing_to_search))
        // Keeps the field expanded instead of collapsing it to an icon.
        searchViewRef.element!!.setIconifiedByDefault(false)

        // Calculate center point for circular reveal animation
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // The reveal centre is the anchor's centre.
        // For example, an anchor at (100, 500) sized 80x60 gives (140, 530).
        val startX = location[0] + anchorView.width / 2
        val startY = location[1] + anchorView.height / 2
        val center = Point(startX, startY)

        // Remove the search icon from the search view
        searchViewRef.element!!.findViewById<ImageView>(AppCompatR.id.search_mag_icon).setImageDrawable(null)

        // Get reference to the search EditText
        editTextRef.element = searchViewRef.element!!.findViewById<EditText>(AppCompatR.id.search_src_text)

        // Apply circular reveal animation to the action bar
        withActionBarView(actionMode) { actionBarView ->
            if (actionBarView.isAttachedToWindow) {
                // The radius grows from 0 to the fragment view's width, or stays 0 when that view
                // is gone.
                val clipAnim = ViewAnimationUtils.createCircularReveal(
                    actionBarView,
                    center.x,
                    center.y,
                    0f,
                    (fragment.view?.width ?: 0).toFloat()
                )
                clipAnim.duration = ANIMATION_DURATION_MS
                clipAnim.start()
                actionBarView.setBackgroundColor(
                    ThemeManager.getColor(R.attr.themeContentPrimaryBackground)
                )
            } else {
                // The bar is not attached yet, so the reveal is handed to the attach listener.
                actionBarView.addOnAttachStateChangeListener(
                    ActionBarAttachListener(actionBarView, center, fragment, 1)
                )
            }
        }
        // Returning true keeps the action mode open.
        return true
    }

    /**
     * Called when the action mode is destroyed.
     *
     * Resets the action bar background, hides the search text, clears the query
     * and calls the dismiss callback.
     */
    override fun onDestroyActionMode(actionMode: ActionMode) {
        // Relies on onCreateActionMode having set editTextRef; otherwise the non-null assertion
        // below throws.
        AppLogger.debug(TAG, "onDestroyActionMode")

        // Clear background color
        withActionBarView(actionMode) { actionBarView ->
            actionBarView.setBackgroundColor(Color.TRANSPARENT)
        }

        // Hide the search EditText
        editTextRef.element!!.alpha = 0f
        // Reports an empty query so the filter is reset before onDismiss runs.
        onQueryChanged("")

        // Call the dismiss callback
        onDismiss()
    }

    /**
     * Called when the action mode is prepared.
     *
     * Shows keyboard and sets up the EditText for search input.
     */
    override fun onPrepareActionMode(
        actionMode: ActionMode,
        menu: Menu
    ): Boolean {
        // editTextRef must already be set by onCreateActionMode, or the assertions below throw.
        AppLogger.debug(TAG, "onPrepareActionMode")

        // Show keyboard for the EditText
        if (editTextRef.element!!.isAttachedToWindow) {
            // The keyboard can only be shown once the field is attached and focused.
            editTextRef.element!!.requestFocus()
            KeyboardUtils.showKeyboard(fragment.requireContext(), editTextRef.element!!, false)
        } else {
            // The field is not attached yet, so focus and keyboard are handed to the attach
            // listener.
            editTextRef.element!!.addOnAttachStateChangeListener(EditTextAttachListener(editTextRef.element!!, fragment, 1))
        }

        withActionBarView(actionMode) {
            // The one layout listener is added again only after it is removed, so prepare calls
            // do not stack it.
            it.removeOnLayoutChangeListener(layoutChangeListener)
            it.addOnLayoutChangeListener(layoutChangeListener)
        }
        // Returning false reports that the menu was not changed.
        return false
    }
}
