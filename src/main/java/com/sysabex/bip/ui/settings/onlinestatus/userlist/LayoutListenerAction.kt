package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.view.View
import com.sysabex.bip.stories.privacy.userlist.LayoutChangeListener

/**
 * Added to the action bar view on every onPrepareActionMode call.
 */
internal object LayoutListenerAction : (View) -> Unit {

    override fun invoke(actionView: View) {
        actionView.addOnLayoutChangeListener(LayoutChangeListener(1))
    }
}
