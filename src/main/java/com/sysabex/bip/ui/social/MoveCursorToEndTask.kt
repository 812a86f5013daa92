package com.sysabex.bip.ui.social

import android.widget.EditText

/**
 * Moves the cursor of the group name input to the end of the given text.
 */
internal class MoveCursorToEndTask(
    private val activity: SocialGroupEditNameActivity,
    private val text: String?,
) : Runnable {

    override fun run() {
        val nameEditText: EditText = activity.getGroupNameEditText()
        // Null text puts the cursor at 0; a length beyond the field's text makes setSelection
        // throw.
        nameEditText.setSelection(text?.length ?: 0)
    }
}
