/*
 * Forwards every click on its view to the activity's emoji panel refresh, whichever view was
 * clicked.
 */
package com.sysabex.bip.ui.social

import android.view.View

internal class EmojiPanelClickListener(private val activity: SocialGroupEditNameActivity) : View.OnClickListener {

    // View.OnClickListener

    override fun onClick(view: View?) {
        SocialGroupEditNameActivity.refreshEmojiPanel(activity)
    }
}
