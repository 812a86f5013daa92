/*
 * Forwards every click on its view to the activity's name submission, whichever view was clicked.
 */
package com.sysabex.bip.ui.social

import android.view.View

internal class SubmitClickListener(private val activity: SocialGroupEditNameActivity) : View.OnClickListener {

    // View.OnClickListener

    override fun onClick(view: View?) {
        SocialGroupEditNameActivity.submitName(activity)
    }
}
