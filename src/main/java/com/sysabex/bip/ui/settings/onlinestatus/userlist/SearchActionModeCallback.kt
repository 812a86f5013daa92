/*
 * Runs a search action mode. Creating it inflates a menu, styles that menu's SearchView, passes
 * every query change to queryListener, and reveals the action bar with a circle from the anchor
 * view's centre. The SearchView and its text field are stored in shared Ref holders that later
 * callbacks read, so onCreateActionMode must run before onPrepareActionMode or
 * onDestroyActionMode. Preparing focuses the field and shows the keyboard. Destroying clears the
 * background, hides the field, sends an empty query and then calls onClose.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.app.Activity
import android.graphics.Point
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import com.facebook.react.SearchAttachListener
import com.sysabex.bip.R
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.biputil.ViewUtils
import kotlin.jvm.internal.Ref

internal class SearchActionModeCallback(
    private val searchView: Ref.ObjectRef<SearchView?>,
    private val anchorView: View,
    private val editText: Ref.ObjectRef<View?>,
    private val queryListener: (String) -> Unit,
    private val activity: Activity,
    private val onClose: () -> Unit,
) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_user_selection_action, menu)
        // The Ref holder lets the caller use the SearchView created here.
        searchView.element =
            menu.findItem(R.id.action_item_search).actionView as SearchView

        searchView.element?.run {
            ViewUtils.configureSearchView(this)
            ViewUtils.styleSearchView(this)
            setOnQueryTextListener(SearchQueryTextListener(queryListener))
            queryHint = context.getString(R.string.start_typing_to_search)
            setIconifiedByDefault(false)

            // getLocationOnScreen writes x to index 0 and y to index 1.
            val location = intArrayOf(0, 0)
            anchorView.getLocationOnScreen(location)

            // Reveal centre: the anchor's centre; e.g. top-left (100, 300) and size 200×80 gives
            // (200, 340).
            val cX = (location[0] + anchorView.width / 2)
            val cY = (location[1] + anchorView.height / 2)
            val point = Point(cX, cY)

            val magIcon = findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
            // Setting a null drawable removes the magnifier icon's image.
            magIcon.setImageDrawable(null)
            // Later callbacks cast this stored field to EditText, and they throw if it is still
            // null.
            editText.element =
                findViewById(androidx.appcompat.R.id.search_src_text)
            ActionModeHelper.doOnActionBarView(mode, CircularRevealAction(point))
        }
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val et = editText.element as EditText
        // If the field is not attached yet, a SearchAttachListener, built from the field, the
        // activity and 2, handles focus and the keyboard instead.
        if (et.isAttachedToWindow) {
            et.requestFocus()
            KeyboardUtils.showKeyboard(activity, et, false)
        } else {
            et.addOnAttachStateChangeListener(SearchAttachListener(et, activity, 2))
        }
        // LayoutListenerAction removes its single listener before adding it again, so repeated
        // prepares never stack listeners.
        ActionModeHelper.doOnActionBarView(mode, LayoutListenerAction)
        // Returning false tells the framework that the menu was not changed.
        return false
    }

    /**
     * Item clicks are left unhandled.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false

    override fun onDestroyActionMode(mode: ActionMode) {
        ActionModeHelper.doOnActionBarView(mode, ClearBackgroundAction)
        (editText.element as EditText).alpha = 0f

        // The empty query reaches queryListener before onClose, so the cleared search is applied
        // before the close handler runs.
        queryListener("")
        onClose()
    }
}
