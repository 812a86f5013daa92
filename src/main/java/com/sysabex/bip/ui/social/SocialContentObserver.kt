/*
 * Content observer that only forwards change callbacks to the base class on the given handler.
 */
package com.sysabex.bip.ui.social

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class SocialContentObserver(handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
    }

}
