package com.sysabex.bip.photoeditor.view

import android.view.View
import android.widget.EditText

/**
 * Focuses the view once it is shown (posted, or run at the end of its fade-in); a caption field also gets its cursor
 * after its text. [kind] names the call site.
 */
class CaptionFocusRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        view.requestFocus()
        if (view is EditText) view.setSelection(view.text?.length ?: 0)
    }
}
