/*
 * Starts BrowserActivity with the URL and the optional screen type as intent extras. A null type
 * is stored as a null extra.
 */
package com.sysabex.bip.ui.settings

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/** Opens a URL in the in-app browser. */
object BrowserLauncher {
    const val EXTRA_URL = "url"
    const val EXTRA_TYPE = "type"

    @JvmStatic
    fun launchActivity(activity: FragmentActivity, type: BrowserActivity.Type?, url: String) {
        activity.startActivity(
            Intent(activity, BrowserActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_TYPE, type)
        )
    }
}
