package com.facebook.react

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.widget.EditText
import com.sysabex.bip.ui.settings.onlinestatus.userlist.CircularRevealAction
import com.sysabex.biputil.KeyboardUtils

/**
 * The last-seen user list's search waits for a view to be attached, by [kind]:
 * 1 the action bar ([view], [arg] the reveal's centre Point) gets its circular reveal; 2 the search field ([view],
 * [arg] the Activity) takes the focus and the keyboard shows.
 */
class SearchAttachListener(private val view: View, private val arg: Any, private val kind: Int) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        when (kind) {
            1 -> CircularRevealAction(arg as Point)(view)
            2 -> {
                view.requestFocus()
                KeyboardUtils.showKeyboard(arg as Activity, view as EditText, false)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
