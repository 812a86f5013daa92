package com.sysabex.bip.stories

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiFragment
import com.sysabex.bip.stories.text.CreateTextStatusActivity
import common.TextStatusViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The text status screen as the status tab opens it (extras "fragment_class" and "args", which StatusActivity reads to
 * show its page). The page here is the screen's emoji panel (the text page's own class is not in the tree): its keys
 * type into the status text, and its delete key takes the last emoji off.
 */
@RunWith(RobolectricTestRunner::class)
class CreateTextStatusActivityTest {

    @Test
    fun theEmojiKeysTypeIntoTheStatusText() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CreateTextStatusActivity::class.java)
            .putExtra("fragment_class", EmojiFragment::class.java.name)
            .putExtra("args", Bundle.EMPTY)
        val screen = Robolectric.buildActivity(CreateTextStatusActivity::class.java, intent).setup().get()

        val page = screen.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(page is EmojiFragment<*>)
        assertEquals(R.id.fragment_container, screen.destination())
        val keys = ((page!!.requireView() as HorizontalScrollView).getChildAt(0) as ViewGroup)
        keys.getChildAt(0).performClick()
        keys.getChildAt(1).performClick()
        val text = ViewModelProvider(screen, screen.viewModelFactory)[TextStatusViewModel::class.java].text
        assertEquals(2, text.value!!.codePointCount(0, text.value!!.length))
        keys.getChildAt(keys.childCount - 1).performClick()
        assertEquals(1, text.value!!.codePointCount(0, text.value!!.length))
    }
}
