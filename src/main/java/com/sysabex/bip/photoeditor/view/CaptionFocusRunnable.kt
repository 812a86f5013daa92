package com.sysabex.bip.photoeditor.view

import android.widget.EditText

/** Focuses the caption field with the cursor after its text (posted once the sheet is shown); [kind] names the call site. */
class CaptionFocusRunnable(private val editText: EditText, private val kind: Int) : Runnable {
    override fun run() {
        editText.requestFocus()
        editText.setSelection(editText.text?.length ?: 0)
    }
}
