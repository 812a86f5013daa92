package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.view.View
import com.sysabex.bip.stories.privacy.userlist.LayoutChangeListener
import java.util.WeakHashMap

/**
 * Added once to each action bar view, on its first onPrepareActionMode call.
 */
internal object LayoutListenerAction : (View) -> Unit {

    private val listeners = WeakHashMap<View, LayoutChangeListener>()

    override fun invoke(actionView: View) {
        if (listeners.containsKey(actionView)) return
        val listener = LayoutChangeListener(1)
        listeners[actionView] = listener
        actionView.addOnLayoutChangeListener(listener)
    }
}
