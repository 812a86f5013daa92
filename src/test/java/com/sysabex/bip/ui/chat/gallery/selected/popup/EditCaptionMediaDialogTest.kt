/*
 * Opens the caption sheet over a real MediaEditFragment and checks what the sheet writes back to
 * the editor. EditorScreen hosts the editor page. The open helper lets a test adjust the editor,
 * builds the dialog with the old caption and the editor as its receiver, shows it and idles the
 * main looper. One test sends a padded caption and reads the trimmed text and the SEND action off
 * the editor. The other fills the editor's media count up to its limit and types past the
 * caption's length.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.os.Bundle
import android.os.Looper
import android.view.View
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.ChatEditText
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption
import com.sysabex.bip.ui.chat.media.presentation.edit.MediaEditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The media editor's caption sheet: it answers the trimmed caption and the chosen action to the editor as it closes. */
@RunWith(RobolectricTestRunner::class)
class EditCaptionMediaDialogTest {

    /** The editor's host screen with its editor page. */
    class EditorScreen : BaseFragmentActivity() {
        val editor = MediaEditFragment()

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so the activity's views inflate with it.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        }
    }

    private fun open(editor: (MediaEditFragment) -> Unit = {}): Pair<EditorScreen, EditCaptionMediaDialog> {
        val screen = Robolectric.buildActivity(EditorScreen::class.java).setup().get()
        // The hook runs before the dialog is built, so values it sets, such as the media limit and
        // count, are already in place when the dialog opens.
        editor(screen.editor)
        // 12 is the caption's length limit, as the second test shows by cutting the text to 12
        // characters.
        val dialog = EditCaptionMediaDialog(screen, null, MediaCaption("old"), screen.editor, 12, 2)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        return screen to dialog
    }

    @Test
    fun sendAnswersTheTrimmedCaptionAndClosesTheSheet() {
        val (screen, dialog) = open()
        val caption = dialog.findViewById<ChatEditText>(R.id.selected_media_caption_edit)!!
        assertEquals("old", caption.text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.selected_media_add_btn)!!.visibility)

        caption.setText("  hello  ")
        dialog.findViewById<View>(R.id.selected_media_send_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertEquals("hello", screen.editor.caption!!.text)
        assertEquals(EditCaptionMediaDialog.Action.SEND, screen.editor.captionAction)
    }

    @Test
    fun theCaptionKeepsItsLimitsAndAFullEditorHidesAddMore() {
        val (screen, dialog) = open { it.mediaLimit = 1; it.mediaCount = 1 }
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.selected_media_add_btn)!!.visibility)

        val caption = dialog.findViewById<ChatEditText>(R.id.selected_media_caption_edit)!!
        caption.setText("a caption longer than twelve")
        // The 28-character text is cut to its first 12 characters.
        assertEquals("a caption lo", caption.text.toString())

        // This closes the sheet without passing a caption back, so the editor's caption stays
        // null.
        dialog.dismissWithoutListener()
        assertFalse(dialog.isShowing)
        assertEquals(null, screen.editor.caption)
    }
}
