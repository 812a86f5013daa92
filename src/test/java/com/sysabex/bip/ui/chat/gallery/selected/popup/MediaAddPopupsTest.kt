/*
 * Opens the emoji and text popups of the media editor on a bare Activity and records every answer
 * as a pair of result code and Bundle through a shared PopupResultReceiver. The layOut helper
 * gives a popup's root a fixed 480 by 800 size and idles the main looper, so the RecyclerViews
 * create the view holders the emoji test clicks. The emoji popup answers code 1 with the tapped
 * emoji and puts it first in the recent list. The text popup answers code 2 with its trimmed text
 * and colour once its root is clicked.
 */
package com.sysabex.bip.ui.chat.gallery.selected.popup

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiData
import common.PopupResultReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The media editor's emoji and text popups, opened on a screen with the screen as the receiver of their answers. */
@RunWith(RobolectricTestRunner::class)
class MediaAddPopupsTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty and single() checks that
     * exactly one answer came.
     */
    private val results = ArrayList<Pair<Int, Bundle>>()
    private val receiver = PopupResultReceiver { code, result -> results.add(code to result) }

    private fun layOut(view: View) {
        // Without a measure and layout pass the lists have no children, and
        // findViewHolderForAdapterPosition would return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTappedEmojiIsAnsweredAndKeptAsRecent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = MediaAddEmojiDialog(activity, receiver)
        dialog.show()
        layOut(dialog.rootView)
        val categories = dialog.findViewById<RecyclerView>(R.id.add_emoji_popup_categories_list)
        val emojis = dialog.findViewById<RecyclerView>(R.id.add_emoji_popup_emoji_list)
        // The emoji list opens on the recent emojis.
        assertEquals(EmojiData.recent.list.size, emojis.adapter!!.itemCount)

        // Clicking category 1 switches the list to that category, and a second layout pass binds
        // its new rows.
        categories.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        layOut(dialog.rootView)
        assertEquals(EmojiData.CATEGORIES[1].emojis.size, emojis.adapter!!.itemCount)

        emojis.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val first = EmojiData.CATEGORIES[1].emojis[0]
        assertEquals(1, results.single().first)
        assertEquals(first, results.single().second.getString("MEDIA_EMOJI_EXTRA"))
        // The picked emoji moves to the front of the recent list.
        assertEquals(first, EmojiData.recent.list.first())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theTextPopupAnswersItsTextAndColourWhenClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = MediaAddTextDialog(activity, receiver)
        dialog.show()
        dialog.textInput.setText(" hello ")
        // At its maximum the seek bar gives black text.
        dialog.colorSeekBar.progress = dialog.colorSeekBar.max
        assertEquals(android.graphics.Color.BLACK, dialog.textInput.currentTextColor)

        // A click on the root closes the popup, and the answer is sent on that close.
        dialog.rootView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isShowing)
        val (code, result) = results.single()
        assertEquals(2, code)
        assertEquals("hello", result.getString("MEDIA_TEXT_EXTRA"))
        assertEquals(android.graphics.Color.BLACK, result.getInt("MEDIA_TEXT_COLOR_EXTRA"))
    }
}
