/*
 * Carries out editor actions from the view model on whichever text field of the fragment has
 * focus: an emoji is inserted by its code point, and backspace is replayed as a delete key event.
 * With no focused field, nothing happens.
 */
package com.sysabex.bip.group.poll.ui.view

import android.view.KeyEvent
import com.sysabex.bip.group.poll.ui.viewmodel.create.BackspacePressed
import com.sysabex.bip.group.poll.ui.viewmodel.create.EditorAction
import com.sysabex.bip.group.poll.ui.viewmodel.create.EmojiInserted

class EditorActionObserver(
    private val fragment: CreateGroupPollFragment
) : suspend (EditorAction) -> Unit {

    override suspend fun invoke(action: EditorAction): Unit = with(fragment) {
        when (action) {
            is EmojiInserted -> {
                getFocusedEditText()?.insertEmoji(action.codePoint)
            }

            BackspacePressed -> {
                getFocusedEditText()?.dispatchKeyEvent(
                    KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                )
            }
        }
    }
}
