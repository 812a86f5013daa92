package com.sysabex.bip.stories.privacy.userlist

import android.view.View
import com.sysabex.biputil.startup.DrawListener

/**
 * Attach-state listener of the startup helpers. Case 2 (the only one the code names): once the view
 * is attached, it stops listening and waits for the decor view's first draw to run the action.
 */
internal class AttachStateListener(
    private val view: View,
    private val decorView: View,
    private val action: () -> Unit,
    private val case: Int
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        when (case) {
            2 -> {
                view.removeOnAttachStateChangeListener(this)
                decorView.viewTreeObserver.addOnDrawListener(DrawListener(decorView, action))
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
