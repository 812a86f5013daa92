package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.view.View
import com.sysabex.bip.stories.privacy.userlist.LayoutChangeListener

/**
 * One listener on the action bar view: each onPrepareActionMode call takes it off and adds it again.
 */
internal object LayoutListenerAction : (View) -> Unit {

    private val listener = LayoutChangeListener(1)

    override fun invoke(actionView: View) {
        actionView.removeOnLayoutChangeListener(listener)
        actionView.addOnLayoutChangeListener(listener)
    }
}
