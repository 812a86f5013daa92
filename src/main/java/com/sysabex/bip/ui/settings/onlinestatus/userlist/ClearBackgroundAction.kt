/*
 * Sets an action bar view's background to transparent, removing the colour the reveal action
 * applies.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.graphics.Color
import android.view.View

internal object ClearBackgroundAction : (View) -> Unit {
    override fun invoke(actionBarView: View) {
        actionBarView.setBackgroundColor(Color.TRANSPARENT)
    }

}
