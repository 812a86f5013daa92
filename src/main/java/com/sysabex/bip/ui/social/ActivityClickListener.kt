package com.sysabex.bip.ui.social

import android.view.View

/**
 * Forwards clicks to the activity's offline status update.
 */
internal class ActivityClickListener(private val activity: SocialInfoActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        SocialInfoActivity.updateOfflineStatus(activity)
    }
}
