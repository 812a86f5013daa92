package com.sysabex.bip.ui.chat.bullet

import android.widget.EditText

/** Puts the bulleted text into the field, with the cursor at its end. */
internal class BulletTextRunnable(private val view: EditText, private val text: String) : Runnable {
    override fun run() {
        view.setText(text)
        view.setSelection(view.length())
    }
}
