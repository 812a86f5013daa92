/*
 * Posts each incoming message to the view's message queue as a BulletTextRunnable, but only when
 * the view is an EditText.
 */
package com.sysabex.bip.ui.chat.bullet

import android.view.View
import android.widget.EditText

internal class BulletTextCallback(private val view: View) : (String) -> Unit {

    override fun invoke(msg: String) {
        if (view is EditText) {
            view.post(BulletTextRunnable(view, msg))
        }
    }
}
