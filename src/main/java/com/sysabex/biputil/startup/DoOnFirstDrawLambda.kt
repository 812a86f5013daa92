/*
 * Given a decor view, hands the posting step to a DrawListener when the view is attached, and
 * otherwise to an AttachStateListener first.
 */
package com.sysabex.biputil.startup

import android.view.View
import com.sysabex.bip.stories.privacy.userlist.AttachStateListener

internal class DoOnFirstDrawLambda (private val action: () -> Unit) : (View) -> Unit by (@JvmSerializableLambda { decorView: View ->
    val drawAction = DoOnFirstDrawInnerLambda(decorView, action)
    /**
     * Adding listeners to a dead ViewTreeObserver throws, so in that case nothing is registered
     * and the action never runs.
     */
    if (decorView.viewTreeObserver.isAlive) {
        if (decorView.isAttachedToWindow) {
            val drawListener = DrawListener(decorView, drawAction)
            decorView.viewTreeObserver.addOnDrawListener(drawListener)
        } else {
            // Waits for the view to be attached before listening for draws
            val stateListener = AttachStateListener(decorView, decorView, drawAction, 2)
            decorView.addOnAttachStateChangeListener(stateListener)
        }
    }
})
